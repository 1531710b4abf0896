/*
 * Moves a JEI crafting recipe into the terminal menu by laying its ingredients on a 3x3 grid.
 * transferRecipe centers shaped patterns, fills other recipes in order, and wraps each cell in an
 * IngredientSlot. When JEI only asks for a check, hasNetworkIngredients and canAllocate test
 * whether the menu's storage entries can supply one item per non-empty cell. Otherwise the slots
 * go to the server in a JeiRecipeTransferPacket.
 */
package com.example.examplemod.jei;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.JeiRecipeTransferPacket;
import com.example.examplemod.ModNetwork;
import com.example.examplemod.NetworkStorage;
import com.example.examplemod.TerminalMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;

public class TerminalRecipeTransferHandler implements IRecipeTransferHandler<TerminalMenu, CraftingRecipe> {
    @Override
    public Class<? extends TerminalMenu> getContainerClass() {
        return TerminalMenu.class;
    }

    @Override
    public Optional<MenuType<TerminalMenu>> getMenuType() {
        return Optional.of(ExampleMod.TERMINAL_MENU.get());
    }

    @Override
    public RecipeType<CraftingRecipe> getRecipeType() {
        return RecipeTypes.CRAFTING;
    }

    @Override
    public IRecipeTransferError transferRecipe(TerminalMenu menu, CraftingRecipe recipe, IRecipeSlotsView recipeSlots, Player player, boolean maxTransfer, boolean doTransfer) {
        // Cells start as Ingredient.f_43901_, and hasNetworkIngredients skips any cell holding
        // that exact reference.
        Ingredient[] grid = new Ingredient[TerminalMenu.CRAFTING_SLOT_COUNT];
        Arrays.fill(grid, Ingredient.f_43901_);
        NonNullList<Ingredient> ingredients = recipe.m_7527_();
        if (recipe instanceof ShapedRecipe shapedRecipe) {
            // Center the shaped pattern inside the 3x3 grid
            int width = shapedRecipe.m_44220_();
            int height = shapedRecipe.m_44221_();
            // Integer division centers the pattern. A 2x1 pattern gives startX 0 and startY 1, so
            // its two ingredients land in cells 3 and 4. A 1x3 pattern lands in cells 1, 4 and 7.
            int startX = (3 - width) / 2;
            int startY = (3 - height) / 2;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int ingredientIndex = x + y * width;
                    // Guards against a list shorter than width times height; unfilled positions
                    // stay empty.
                    if (ingredientIndex < ingredients.size()) {
                        grid[(startX + x) + (startY + y) * 3] = ingredients.get(ingredientIndex);
                    }
                }
            }
        } else {
            // Non-shaped recipes fill cells from 0 in list order, dropping ingredients past the
            // grid length.
            for (int i = 0; i < Math.min(ingredients.size(), grid.length); i++) {
                grid[i] = ingredients.get(i);
            }
        }

        List<JeiRecipeTransferPacket.IngredientSlot> slots = new ArrayList<>(grid.length);
        for (int i = 0; i < grid.length; i++) {
            slots.add(new JeiRecipeTransferPacket.IngredientSlot(i, grid[i]));
        }

        // With doTransfer false, JEI only asks whether the transfer can happen, and null means no
        // error.
        if (!doTransfer) {
            if (hasNetworkIngredients(menu, grid)) {
                return null;
            }
            return new MissingMaterialsError();
        }

        ModNetwork.CHANNEL.sendToServer(new JeiRecipeTransferPacket(menu.f_38840_, slots));
        return null;
    }

    /**
     * True only if each non-empty ingredient can take one item at the same time, so two cells
     * cannot both use the last item of one entry.
     */
    private static boolean hasNetworkIngredients(TerminalMenu menu, Ingredient[] ingredients) {
        List<NetworkStorage.Entry> entries = menu.getEntries();
        // A working copy of entry counts that canAllocate decrements, so the entries themselves
        // are untouched.
        long[] remaining = new long[entries.size()];
        // One list per non-empty ingredient, so its positions no longer match grid cell indices.
        List<List<Integer>> candidates = new ArrayList<>(TerminalMenu.CRAFTING_SLOT_COUNT);

        for (int i = 0; i < entries.size(); i++) {
            remaining[i] = entries.get(i).count();
        }

        for (Ingredient ingredient : ingredients) {
            if (ingredient == Ingredient.f_43901_) {
                continue;
            }
            List<Integer> entryIndexes = new ArrayList<>();
            for (int i = 0; i < entries.size(); i++) {
                ItemStack stack = entries.get(i).stack();
                if (!stack.m_41619_() && ingredient.test(stack)) {
                    entryIndexes.add(i);
                }
            }
            if (entryIndexes.isEmpty()) {
                // An ingredient with no matching entry fails at once, before any search.
                return false;
            }
            candidates.add(entryIndexes);
        }

        // Try the most constrained ingredients first
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < candidates.size(); i++) {
            order.add(i);
        }
        // List.sort is stable, so ties keep grid order.
        order.sort(Comparator.comparingInt(index -> candidates.get(index).size()));
        return canAllocate(0, order, candidates, remaining);
    }

    // Backtracking search assigning one item from the network to each ingredient
    private static boolean canAllocate(int index, List<Integer> order, List<List<Integer>> candidates, long[] remaining) {
        if (index == order.size()) {
            return true;
        }

        for (int entryIndex : candidates.get(order.get(index))) {
            if (remaining[entryIndex] <= 0) {
                continue;
            }
            remaining[entryIndex]--;
            if (canAllocate(index + 1, order, candidates, remaining)) {
                return true;
            }
            // Gives the unit back so other candidates see the right count. For example, two cells
            // needing one entry with count 1: the first takes it, the second fails, the unit is
            // restored, and the result is false.
            remaining[entryIndex]++;
        }
        return false;
    }

    /**
     * Returned only by the check path; its tooltip is the translation key
     * jei.examplemod.missing_materials.
     */
    private static final class MissingMaterialsError implements IRecipeTransferError {
        @Override
        public Type getType() {
            return Type.USER_FACING;
        }

        @Override
        public List<Component> getTooltip() {
            return List.of(Component.m_237115_("jei.examplemod.missing_materials"));
        }
    }
}
