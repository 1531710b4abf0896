// Stand-in for the game's player Inventory: 36 slots (the hotbar first) and the off hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.withSize(36, ItemStack.f_41583_); // items
    public final NonNullList<ItemStack> f_35976_ = NonNullList.withSize(1, ItemStack.f_41583_); // offhand
    public int f_35977_; // selected
    public final Player f_35978_; // player

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack getSelected() {
        return f_35974_.get(f_35977_);
    }

    // add: fills stacks of the same item and tag, then empty slots; the given stack shrinks by what went in.
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            // Main slots only; the game first tops up the selected slot's stack, then the off
            // hand's.
            for (int slot = 0; slot < f_35974_.size() && !stack.m_41619_(); slot++) {
                ItemStack existing = f_35974_.get(slot);
                if (pass == 0 ? existing.m_41619_() || !ItemStack.m_150942_(existing, stack) : !existing.m_41619_()) continue;
                int moved = Math.min(stack.m_41613_(), stack.m_41741_() - existing.m_41613_());
                if (moved <= 0) continue;
                if (existing.m_41619_()) f_35974_.set(slot, stack.split(moved));
                else {
                    existing.m_41769_(moved);
                    stack.m_41774_(moved);
                }
            }
        }
        return stack.m_41613_() < before;
    }

    // Each carried item's inventoryTick, with its slot and whether it is the selected one.
    public void tick() {
        for (int slot = 0; slot < f_35974_.size(); slot++) f_35974_.get(slot).inventoryTick(f_35978_.f_19853_, f_35978_, slot, slot == f_35977_);
        f_35976_.get(0).inventoryTick(f_35978_.f_19853_, f_35978_, 0, false);
    }

    @Override
    public int m_6643_() {
        // 37 here; the game's inventory adds four armour slots, making 41.
        return f_35974_.size() + 1;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot < f_35974_.size() ? f_35974_.get(slot) : f_35976_.get(0);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < f_35974_.size()) f_35974_.set(slot, stack);
        else f_35976_.set(0, stack);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return Container.removeItem(slot < f_35974_.size() ? f_35974_ : f_35976_, slot < f_35974_.size() ? slot : 0, amount);
    }
}
