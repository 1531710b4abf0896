// Stand-in for JEI's IRecipeTransferError: why the transfer button is disabled, and its tooltip.
package mezz.jei.api.recipe.transfer;

import java.util.List;

import net.minecraft.network.chat.Component;

public interface IRecipeTransferError {
    Type getType();

    default List<Component> getTooltip() {
        return List.of();
    }

    enum Type { INTERNAL, USER_FACING, COSMETIC }
}
