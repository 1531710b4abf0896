// Stand-in for the game's AbstractContainerMenu: slots, the carried stack, clicks, and the copy sent to the client.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>(); // slots
    public final int f_38840_; // containerId
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;
    public ServerPlayer player; // on the server: whose client gets this menu's changes

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) { // addSlot
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public ItemStack m_142621_() { // getCarried
        return carried;
    }

    public void m_142503_(ItemStack stack) { // setCarried
        carried = stack;
    }

    public void m_6199_(Container container) { // slotsChanged
        m_38946_();
    }

    // broadcastChanges: the client's open menu with the same id gets a copy of every slot and of the carried stack.
    public void m_38946_() {
        // Copies each slot straight into the client player's open menu with the same id, unlike
        // the game, which sends only changed slots over the network.
        AbstractContainerMenu client = player == null || player.client == null ? null : player.client.f_91074_.f_36096_;
        if (client == null || client.f_38840_ != f_38840_ || client == this) return;
        for (int i = 0; i < f_38839_.size(); i++) {
            Slot slot = client.f_38839_.get(i);
            slot.container.m_6836_(slot.getContainerSlot(), f_38839_.get(i).m_7993_().m_41777_());
        }
        client.m_142503_(carried.m_41777_());
    }

    public abstract boolean m_6875_(Player player); // stillValid

    public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack

    // removed: what the cursor carries goes back to the player.
    public void m_6877_(Player player) {
        if (!carried.m_41619_() && !player.f_19853_.f_46443_ && !player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
        carried = ItemStack.f_41583_;
    }

    // moveItemStackTo: first onto stacks of the same item and tag, then into one empty slot.
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int step = 0; step < end - start && !stack.m_41619_(); step++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - step : start + step);
                ItemStack existing = slot.m_7993_();
                if (pass == 0 && !existing.m_41619_() && ItemStack.m_150942_(existing, stack)) {
                    int room = slot.getMaxStackSize(stack) - existing.m_41613_();
                    if (room <= 0) continue;
                    int count = Math.min(room, stack.m_41613_());
                    stack.m_41774_(count);
                    existing.m_41769_(count);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && existing.m_41619_() && slot.mayPlace(stack)) {
                    slot.m_5852_(stack.split(slot.getMaxStackSize(stack)));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    // clicked: PICKUP and QUICK_MOVE as the game does them.
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Any id outside the slot list is ignored here, while the game drops the carried stack on
        // a pickup click outside the window.
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && slot.m_7993_().m_150930_(moved.m_41720_())) moved = m_7648_(player, slotId);
            return;
        }
        // Other click types do nothing in this stub, unlike the game, which also handles swaps,
        // throws, cloning, dragging and pickup-all.
        if (clickType != ClickType.PICKUP) return;
        ItemStack inSlot = slot.m_7993_();
        if (inSlot.m_41619_()) {
            if (!carried.m_41619_() && slot.mayPlace(carried)) {
                slot.m_5852_(carried.split(Math.min(button == 0 ? carried.m_41613_() : 1, slot.getMaxStackSize(carried))));
            }
        } else if (carried.m_41619_()) {
            ItemStack taken = slot.remove(button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2);
            carried = taken;
            slot.m_142406_(player, taken);
        } else if (slot.mayPlace(carried)) {
            if (ItemStack.m_150942_(inSlot, carried)) {
                int count = Math.min(button == 0 ? carried.m_41613_() : 1, slot.getMaxStackSize(carried) - inSlot.m_41613_());
                carried.m_41774_(count);
                inSlot.m_41769_(count);
            } else if (carried.m_41613_() <= slot.getMaxStackSize(carried)) {
                ItemStack swapped = inSlot;
                slot.m_5852_(carried);
                carried = swapped;
            }
        } else if (ItemStack.m_150942_(inSlot, carried) && inSlot.m_41613_() + carried.m_41613_() <= carried.m_41741_()) {
            ItemStack taken = slot.remove(inSlot.m_41613_());
            carried.m_41769_(taken.m_41613_());
            slot.m_142406_(player, taken);
        }
        slot.m_6654_();
    }
}
