// Stand-in for Forge's InvWrapper: a container as an item handler, inserting only the same item and tag, up to the stack limit.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public class InvWrapper implements IItemHandler {
    private final Container container;

    public InvWrapper(Container container) {
        this.container = container;
    }

    @Override
    public int getSlots() {
        return container.m_6643_();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return container.m_8020_(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_()) return ItemStack.f_41583_;
        ItemStack existing = container.m_8020_(slot);
        // The container's canPlaceItem is never asked here, so any slot takes any item, unlike
        // Forge's InvWrapper, which refuses what the container rejects.
        if (!existing.m_41619_() && !ItemStack.m_150942_(existing, stack)) return stack;
        int room = Math.min(stack.m_41741_(), container.getMaxStackSize()) - existing.m_41613_();
        if (room <= 0) return stack;
        int moved = Math.min(room, stack.m_41613_());
        if (!simulate) {
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(existing.m_41613_() + moved);
            container.m_6836_(slot, placed);
            container.m_6596_();
        }
        if (moved == stack.m_41613_()) return ItemStack.f_41583_;
        ItemStack rest = stack.m_41777_();
        rest.m_41774_(moved);
        return rest;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = container.m_8020_(slot);
        if (amount <= 0 || existing.m_41619_()) return ItemStack.f_41583_;
        if (simulate) {
            ItemStack copy = existing.m_41777_();
            copy.m_41764_(Math.min(amount, existing.m_41613_()));
            return copy;
        }
        ItemStack taken = container.removeItem(slot, Math.min(amount, existing.m_41613_()));
        container.m_6596_();
        return taken;
    }
}
