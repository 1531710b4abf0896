/*
 * Tests the terminal's network list and its search box. Twenty sticks with different tags stay
 * twenty entries, shown six to a row in three visible rows. The wheel scrolls one row at a time,
 * and only while the pointer is over the list. Typing filters entries by display name or by "@"
 * and a mod id. The inventory key types into the focused box, and it closes the screen once focus
 * has left the box.
 */
package com.example.examplemod;

import static com.example.examplemod.Game.stack;
import static com.example.examplemod.Game.tagged;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class BrowsingTest {
    @Test
    void listShowsSixToARowThreeRowsAndTheWheelScrolls() throws Exception {
        Game game = new Game();
        ItemStack[] marked = new ItemStack[20];
        // A different "mark" tag on each stick keeps the counts 1 to 20 as separate entries
        // instead of one merged stack.
        for (int i = 0; i < marked.length; i++) marked[i] = tagged(Items.STICK, i + 1, "m" + i);
        TerminalScreen screen = game.open(game.system(marked));
        List<String> shown = game.listed();
        assertEquals(18, shown.size());
        assertEquals("item.minecraft.stick x1", shown.get(0));

        int x = screen.leftPos() + 20, y = screen.topPos() + 50;
        // One wheel step down moves one row: entry 7 comes first, and rows of 6, 6 and 2 give 14
        // cells. The second step changes nothing because the last row is already visible.
        screen.m_6050_(x, y, -1);
        assertEquals("item.minecraft.stick x7", game.listed().get(0));
        assertEquals(14, game.listed().size());
        screen.m_6050_(x, y, -1);
        assertEquals(14, game.listed().size());
        // An upward scroll at topPos + 200 is outside the list and is ignored.
        screen.m_6050_(x, screen.topPos() + 200, 1);
        assertEquals(14, game.listed().size());
        screen.m_6050_(x, y, 1);
        assertEquals(18, game.listed().size());

        // Hovers three pixels inside the second column and second row of cells; the tooltip's
        // first line is the item's name.
        game.client.render(screen.leftPos() + 10 + 28 + 3, screen.topPos() + 43 + 20 + 3);
        assertEquals("item.minecraft.stick", game.client.f_91080_.tooltip.get(0).getString());
    }

    @Test
    void searchByNameOrModIdWhileTheInventoryKeyTypesIntoTheBox() throws Exception {
        Game game = new Game();
        TerminalScreen screen = game.open(game.system(stack(ExampleMod.DIMENSIONAL_ANTENNA_ITEM.get(), 1), stack(Items.STICK, 5),
                stack(ExampleMod.CONNECTOR_ITEM.get(), 2)));
        // Clicking near the top of the screen focuses the search box.
        screen.m_6375_(screen.leftPos() + 20, screen.topPos() + 8, 0);
        game.client.type("Dimensional antenna");
        assertSame(screen, game.client.f_91080_);
        // The lowercase query still matches "Dimensional Antenna", so name matching ignores case
        // here.
        assertEquals(List.of("Dimensional Antenna x1"), game.listed());

        // Nineteen backspaces clear "Dimensional antenna" (11 + 1 + 7 characters), bringing back
        // all three entries.
        for (int i = 0; i < 19; i++) game.client.pressKey(GLFW.GLFW_KEY_BACKSPACE);
        assertEquals(3, game.listed().size());
        game.client.type("@examplemod");
        assertEquals(List.of("Dimensional Antenna x1", "Connector x2"), game.listed());

        // Clicking in the list moves focus off the box, so E then closes both the screen and the
        // server-side menu.
        screen.m_6375_(screen.leftPos() + 100, screen.topPos() + 30, 0);
        game.client.pressKey(GLFW.GLFW_KEY_E);
        assertNull(game.client.f_91080_);
        assertNull(game.player.f_36096_);
    }
}
