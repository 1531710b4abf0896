// Stand-in for JEI's runtime on the client: creates the @JeiPlugin classes, and plays the transfer button of a crafting recipe.
package mezz.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraftforge.fml.ModLoader;

public class JeiRuntime {
    private static final IRecipeTransferRegistration registration = new IRecipeTransferRegistration();
    private static final IRecipeTransferError NO_HANDLER = () -> IRecipeTransferError.Type.INTERNAL;

    public static void load() throws ReflectiveOperationException {
        for (Class<?> type : ModLoader.annotatedWith(JeiPlugin.class)) {
            ((IModPlugin) type.getConstructor().newInstance()).registerRecipeTransferHandlers(registration);
        }
    }

    // The button asks the open menu's handler without transferring: an error disables it (its tooltip is shown);
    // a press on an enabled button transfers.
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static IRecipeTransferError transferButton(CraftingRecipe recipe, boolean pressed) {
        Minecraft minecraft = Minecraft.m_91087_();
        AbstractContainerMenu menu = minecraft.f_91074_.f_36096_;
        for (var entry : registration.handlers.entrySet()) {
            IRecipeTransferHandler handler = entry.getKey();
            if (entry.getValue() != RecipeTypes.CRAFTING || !handler.getContainerClass().isInstance(menu)) continue;
            // An empty slots view, unlike JEI, which passes the shown recipe's slots; maxTransfer
            // is always false here.
            IRecipeSlotsView slots = new IRecipeSlotsView() {};
            IRecipeTransferError error = handler.transferRecipe(menu, recipe, slots, minecraft.f_91074_, false, false);
            if (error == null && pressed) handler.transferRecipe(menu, recipe, slots, minecraft.f_91074_, false, true);
            return error;
        }
        return NO_HANDLER;
    }
}
