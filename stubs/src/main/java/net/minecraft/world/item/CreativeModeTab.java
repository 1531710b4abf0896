// Stand-in for the game's CreativeModeTab: a labelled tab with an icon, listing the items that name it.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class CreativeModeTab {
    public static final List<CreativeModeTab> TABS = new ArrayList<>();
    private final String label;

    public CreativeModeTab(String label) {
        this.label = label;
        TABS.add(this);
    }

    public abstract ItemStack m_6976_(); // makeIcon

    public Component getDisplayName() {
        return Component.m_237115_("itemGroup." + label);
    }

    // As the creative screen lists a tab: every registered item whose tab is this one, in registry order.
    public List<ItemStack> listItems() {
        List<ItemStack> items = new ArrayList<>();
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            if (item.tab == this) items.add(new ItemStack(item));
        }
        return items;
    }
}
