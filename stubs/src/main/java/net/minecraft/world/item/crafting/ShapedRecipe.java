// Stand-in for the game's ShapedRecipe: a pattern that matches at any place in the grid, the rest empty.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public ShapedRecipe(ResourceLocation id, int width, int height, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    public int m_44220_() { // getWidth
        return width;
    }

    public int m_44221_() { // getHeight
        return height;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }

    /**
     * Tries only the pattern as given, unlike the game's ShapedRecipe, which also tries its
     * left-right mirror at each offset, so a mirrored layout of an asymmetric pattern matches
     * there but not here.
     */
    @Override
    public boolean matches(CraftingContainer container, Level level) {
        for (int left = 0; left <= container.getWidth() - width; left++) {
            for (int top = 0; top <= container.getHeight() - height; top++) {
                if (matchesAt(container, left, top)) return true;
            }
        }
        return false;
    }

    private boolean matchesAt(CraftingContainer container, int left, int top) {
        for (int x = 0; x < container.getWidth(); x++) {
            for (int y = 0; y < container.getHeight(); y++) {
                int px = x - left;
                int py = y - top;
                boolean inside = px >= 0 && py >= 0 && px < width && py < height;
                Ingredient wanted = inside ? ingredients.get(px + py * width) : Ingredient.f_43901_;
                if (!wanted.test(container.m_8020_(x + y * container.getWidth()))) return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container) {
        return result.m_41777_();
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }
}
