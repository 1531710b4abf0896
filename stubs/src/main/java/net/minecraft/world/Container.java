// Stand-in for the game's Container: numbered slots of item stacks.
package net.minecraft.world;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_(); // getContainerSize

    ItemStack m_8020_(int slot); // getItem

    void m_6836_(int slot, ItemStack stack); // setItem

    ItemStack removeItem(int slot, int amount);

    /**
     * Does nothing by default here; the game leaves setChanged abstract.
     */
    default void m_6596_() { // setChanged
    }

    default int getMaxStackSize() {
        return 64;
    }

    static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && !items.get(slot).m_41619_() && amount > 0 ? items.get(slot).split(amount) : ItemStack.f_41583_;
    }
}
