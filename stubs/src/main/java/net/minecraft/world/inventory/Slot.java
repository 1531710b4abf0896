// Stand-in for the game's Slot: one slot of a container, placed in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;
    public int index;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public int getContainerSlot() {
        return slot;
    }

    public ItemStack m_7993_() { // getItem
        return container.m_8020_(slot);
    }

    public boolean m_6657_() { // hasItem
        return !m_7993_().m_41619_();
    }

    public void m_5852_(ItemStack stack) { // set
        container.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() { // setChanged
        container.m_6596_();
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(container.getMaxStackSize(), stack.m_41741_());
    }

    public ItemStack remove(int amount) {
        return container.removeItem(slot, amount);
    }

    public void m_142406_(Player player, ItemStack stack) { // onTake
        m_6654_();
    }
}
