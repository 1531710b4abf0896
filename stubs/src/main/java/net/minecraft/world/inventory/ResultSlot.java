// Stand-in for the game's ResultSlot: taking the result uses up the grid and leaves the recipe's remainders.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return false;
    }

    // onTake: one item from each filled grid slot; each remainder back into its slot, else the inventory, else the ground.
    @Override
    public void m_142406_(Player player, ItemStack stack) {
        // The game first runs the crafted item's onCraftedBy and crafting stats; this stub skips
        // that.
        NonNullList<ItemStack> remaining = player.f_19853_.m_7465_().getRemainingItemsFor(RecipeType.f_44107_, craftSlots, player.f_19853_);
        for (int i = 0; i < remaining.size(); i++) {
            ItemStack current = craftSlots.m_8020_(i);
            ItemStack remainder = remaining.get(i);
            if (!current.m_41619_()) {
                craftSlots.removeItem(i, 1);
                current = craftSlots.m_8020_(i);
            }
            if (remainder.m_41619_()) continue;
            if (current.m_41619_()) {
                craftSlots.m_6836_(i, remainder);
            } else if (ItemStack.m_150942_(current, remainder)) {
                remainder.m_41769_(current.m_41613_());
                craftSlots.m_6836_(i, remainder);
            } else if (!player.m_150109_().m_36054_(remainder)) {
                player.m_36176_(remainder, false);
            }
        }
    }
}
