// Stand-in for the game's Player: an inventory, the open menu, hands, drops and action-bar messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu f_36096_; // containerMenu, null while none is open
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level) {
        super(level);
    }

    public Inventory m_150109_() { // getInventory
        return inventory;
    }

    public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    public ItemStack m_21205_() { // getMainHandItem
        return inventory.getSelected();
    }

    public ItemStack m_21206_() { // getOffhandItem
        return inventory.f_35976_.get(0);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else inventory.f_35976_.set(0, stack);
    }

    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
        messages.add(message);
    }

    public void m_36176_(ItemStack stack, boolean includeThrower) { // drop: the stack lies in the world
        if (!stack.m_41619_()) f_19853_.droppedItems.add(stack.m_41777_());
    }

    // The menu's removed() on this side, then no menu is open.
    public void closeContainer() {
        if (f_36096_ == null) return;
        AbstractContainerMenu menu = f_36096_;
        // The game never leaves this null: the player's own inventory menu takes over.
        f_36096_ = null;
        menu.m_6877_(this);
    }
}
