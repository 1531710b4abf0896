// Stand-in for the game's ItemRenderer: keeps the items of the last frame.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ItemRenderer {
    public final List<ItemStack> rendered = new ArrayList<>();

    /**
     * Draws nothing in this stub and only records a copy, unlike the game, which draws the item.
     */
    public void m_115203_(ItemStack stack, int x, int y) { // renderGuiItem
        rendered.add(stack.m_41777_());
    }
}
