// Stand-in for the game's Recipe: matches a container and assembles a result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean matches(C container, Level level);

    ItemStack m_5874_(C container); // assemble

    NonNullList<Ingredient> m_7527_(); // getIngredients

    ResourceLocation getId();

    RecipeType<?> getType();

    // What each slot leaves behind: its item's crafting remainder.
    default NonNullList<ItemStack> getRemainingItems(C container) {
        NonNullList<ItemStack> remaining = NonNullList.withSize(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < remaining.size(); i++) remaining.set(i, container.m_8020_(i).m_41720_().getCraftingRemainingItem());
        return remaining;
    }
}
