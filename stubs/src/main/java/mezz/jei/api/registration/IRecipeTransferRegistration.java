// Stand-in for JEI's IRecipeTransferRegistration: JEI keeps each handler with the recipe type it serves.
package mezz.jei.api.registration;

import java.util.LinkedHashMap;
import java.util.Map;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class IRecipeTransferRegistration {
    public final Map<IRecipeTransferHandler<?, ?>, RecipeType<?>> handlers = new LinkedHashMap<>();

    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, RecipeType<R> recipeType) {
        handlers.put(handler, recipeType);
    }
}
