// Stand-in for the game's ResultContainer: the crafting result and the recipe that made it.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

public class ResultContainer implements Container {
    private ItemStack result = ItemStack.f_41583_;
    private Recipe<?> recipeUsed;

    public void m_6029_(Recipe<?> recipe) { // setRecipeUsed
        this.recipeUsed = recipe;
    }

    @Override
    public int m_6643_() {
        return 1;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return result;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        result = stack;
    }

    // The result is taken whole.
    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = result;
        result = ItemStack.f_41583_;
        return taken;
    }
}
