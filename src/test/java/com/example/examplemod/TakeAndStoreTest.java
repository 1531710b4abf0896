/*
 * Drives an open terminal through Game's cell and slot clicks and checks the carried stack, the
 * inventory and the listed totals after each. A left cell click takes a full stack and a right one
 * takes a single item; a click while carrying stores the cursor. Shift sends a cell click into the
 * inventory and a slot click into the network. Each case checks that whatever cannot fit stays
 * with the player or goes back, and that nothing is dropped.
 */
package com.example.examplemod;

import static com.example.examplemod.Game.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class TakeAndStoreTest {
    private static String carried(Game game) {
        // Server and client must agree on the carried stack. Comparing the toString text, such as
        // "64 minecraft:diamond", checks the count and the item together.
        assertEquals(game.serverMenu().m_142621_().toString(), game.clientMenu().m_142621_().toString());
        return game.clientMenu().m_142621_().toString();
    }

    private static ItemStack[] fullOfStone(int slots) {
        ItemStack[] stacks = new ItemStack[slots];
        for (int i = 0; i < slots; i++) stacks[i] = stack(Items.STONE, 64);
        return stacks;
    }

    @Test
    void leftTakesAStackRightTakesOneAndAClickOnTheListStoresTheCursor() throws Exception {
        Game game = new Game();
        game.open(game.system(stack(Items.DIAMOND, 64), stack(Items.DIAMOND, 36)));
        game.clickCell(0, 0);
        assertEquals("64 minecraft:diamond", carried(game));
        // The system starts with 64 + 36 = 100 diamonds; the left click takes 64 and leaves 36
        // listed.
        assertEquals(List.of("item.minecraft.diamond x36"), game.listed());

        // Clicking cell 3 while carrying stores all 64 back. The right click then takes one,
        // leaving 100 - 1 = 99.
        game.clickCell(3, 0);
        assertEquals("0 minecraft:air", carried(game));
        game.clickCell(0, 1);
        assertEquals("1 minecraft:diamond", carried(game));
        assertEquals(List.of("item.minecraft.diamond x99"), game.listed());
    }

    @Test
    void shiftTakesAStackIntoTheInventoryAndWhatDoesNotFitGoesBack() throws Exception {
        Game game = new Game();
        game.open(game.system(stack(Items.DIAMOND, 64), stack(Items.DIAMOND, 36)));
        Inventory inventory = game.player.m_150109_();
        game.client.shiftDown = true;
        game.clickCell(0, 0);
        assertEquals("64 minecraft:diamond", inventory.f_35974_.get(0).toString());
        assertEquals("64 minecraft:diamond", game.client.f_91074_.m_150109_().f_35974_.get(0).toString());
        assertEquals(List.of("item.minecraft.diamond x36"), game.listed());

        // All 36 main slots hold full stone except slot 5, which has 60 diamonds. So only 4 of the
        // 36 taken fit, and 32 go back to the network.
        for (int i = 0; i < 36; i++) inventory.f_35974_.set(i, stack(Items.STONE, 64));
        inventory.f_35974_.set(5, stack(Items.DIAMOND, 60));
        game.clickCell(0, 0);
        assertEquals("64 minecraft:diamond", inventory.f_35974_.get(5).toString());
        assertEquals(List.of("item.minecraft.diamond x32"), game.listed());
        // With no room left, the list stays at 32 and no item is dropped into the world.
        game.clickCell(0, 0);
        assertEquals(List.of("item.minecraft.diamond x32"), game.listed());
        assertTrue(game.level.droppedItems.isEmpty());
    }

    @Test
    void storingACarriedOrShiftClickedStackKeepsWhatTheNetworkCannotHold() throws Exception {
        Game game = new Game();
        ItemStack[] chest = fullOfStone(27);
        chest[26] = stack(Items.DIAMOND, 60);
        game.open(game.system(chest));
        game.player.m_150109_().f_35974_.set(1, stack(Items.DIAMOND, 10));
        // Menu slot 38 shows inventory slot 1 here, as the carried 10 diamonds prove.
        game.clickSlot(38, 0);
        assertEquals("10 minecraft:diamond", carried(game));
        // The chest holds 26 full stone stacks and 60 diamonds, so only 4 of the 10 fit and 6 stay
        // on the cursor. The list then shows 1664 stone first and 64 diamonds second.
        game.clickCell(0, 0);
        assertEquals("6 minecraft:diamond", carried(game));
        assertEquals("item.minecraft.diamond x64", game.listed().get(1));

        game.player.m_150109_().f_35974_.set(2, stack(Items.STONE, 5));
        game.client.shiftDown = true;
        // With every chest slot full, the shift-clicked stone stays in the client's inventory slot
        // 2.
        game.clickSlot(39, 0);
        assertEquals("5 minecraft:stone", game.client.f_91074_.m_150109_().f_35974_.get(2).toString());

        // An empty chest above the connector that game.system puts at (1,64,0) adds room. The next
        // shift-click then stores all 5 stone: 1664 + 5 = 1669.
        game.chest(new BlockPos(1, 65, 0));
        game.clickSlot(39, 0);
        assertTrue(game.client.f_91074_.m_150109_().f_35974_.get(2).m_41619_());
        assertEquals("block.minecraft.stone x1669", game.listed().get(0));
        game.client.shiftDown = false;
        // With shift released, a click on cell 0, the stone row, stores the 6 carried diamonds
        // instead of taking stone: 64 + 6 = 70.
        game.clickCell(0, 0);
        assertEquals("0 minecraft:air", carried(game));
        assertEquals("item.minecraft.diamond x70", game.listed().get(1));
    }
}
