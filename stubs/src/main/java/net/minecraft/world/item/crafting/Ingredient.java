// Stand-in for the game's Ingredient: the items a recipe slot accepts, written to and read from the network.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of()); // EMPTY
    /**
     * Only items, unlike the game's Ingredient, whose values can also be item tags.
     */
    private final List<ItemStack> items;

    private Ingredient(List<ItemStack> items) {
        this.items = items;
    }

    public static Ingredient of(Item... items) {
        return items.length == 0 ? f_43901_ : new Ingredient(Arrays.stream(items).map(ItemStack::new).toList());
    }

    @Override
    public boolean test(ItemStack stack) {
        if (items.isEmpty()) return stack.m_41619_();
        return items.stream().anyMatch(item -> stack.m_150930_(item.m_41720_()));
    }

    public void m_43923_(FriendlyByteBuf buffer) { // toNetwork
        buffer.m_130130_(items.size());
        items.forEach(buffer::m_130055_);
    }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) { // fromNetwork
        int size = buffer.m_130242_();
        List<ItemStack> items = new ArrayList<>(size);
        for (int i = 0; i < size; i++) items.add(buffer.m_130267_());
        return items.isEmpty() ? f_43901_ : new Ingredient(items);
    }
}
