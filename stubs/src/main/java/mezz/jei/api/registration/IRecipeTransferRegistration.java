// Stand-in for JEI's IRecipeTransferRegistration: JEI keeps each handler by its menu class and recipe type.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

public class IRecipeTransferRegistration {
    public final List<IRecipeTransferHandler<?, ?>> handlers = new ArrayList<>();

    public <C extends net.minecraft.world.inventory.AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, RecipeType<R> recipeType) {
        handlers.add(handler);
    }
}
