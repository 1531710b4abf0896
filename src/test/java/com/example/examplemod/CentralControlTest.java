/*
 * Tests the central control item. Shift-using it on a terminal saves that terminal without opening
 * it. Using the item later, or pressing G while it sits in an inventory slot or the off hand,
 * opens the saved terminal from far away or from the nether, and the menu stays open. It opens
 * nothing when unbound, or when the system's connector or terminal has been removed. A terminal
 * opened by hand still closes once the player moves away, and the network list never accepts a
 * central control.
 */
package com.example.examplemod;

import static com.example.examplemod.Game.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CentralControlTest {
    /** A system whose terminal a central control in the main hand has saved. */
    private static ItemStack boundControl(Game game, BlockPos terminal) {
        ItemStack control = new ItemStack(ExampleMod.CENTRAL_CONTROL.get());
        game.player.setItemInHand(InteractionHand.MAIN_HAND, control);
        // Shift is held only for this use and released afterwards, so later uses of the control
        // open the terminal instead of saving it again.
        game.player.setShiftKeyDown(true);
        game.player.useItemOn(terminal, Direction.UP);
        game.player.setShiftKeyDown(false);
        return control;
    }

    @Test
    void controlSavesATerminalAndOpensItFromAfarAndFromTheNetherAndItStaysOpen() throws Exception {
        Game game = new Game();
        BlockPos terminal = game.system(stack(Items.STICK, 3));
        ItemStack control = boundControl(game, terminal);
        assertEquals("Terminal saved in the central control", game.player.messages.get(0).getString());
        // Saving opens no menu.
        assertNull(game.player.f_36096_);

        game.player.teleportTo(game.server.m_129880_(Level.NETHER), 500, 64, 500);
        game.player.useItem(InteractionHand.MAIN_HAND);
        // The menu is checked after a few server ticks.
        for (int tick = 0; tick < 3; tick++) game.server.tick();
        // The remote menu opened 500 blocks away in the nether still targets the overworld
        // terminal.
        assertEquals(terminal, game.serverMenu().getTerminalPos());
        assertEquals(List.of("item.minecraft.stick x3"), game.listed());

        game.client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // Inventory slot 20 is outside the hands, so G finds the control anywhere in the
        // inventory, not only when held.
        game.player.m_150109_().f_35974_.set(20, control);
        game.client.pressKey(GLFW.GLFW_KEY_G);
        game.client.tick();
        assertEquals(terminal, game.clientMenu().getTerminalPos());

        game.client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        game.player.m_150109_().f_35974_.set(20, ItemStack.f_41583_);
        game.player.setItemInHand(InteractionHand.OFF_HAND, control);
        game.client.pressKey(GLFW.GLFW_KEY_G);
        game.client.tick();
        assertEquals(terminal, game.clientMenu().getTerminalPos());
    }

    @Test
    void nothingOpensUnboundForARemovedTerminalOrWithoutAConnectorAndByHandTheDistanceRuleHolds() throws Exception {
        Game game = new Game();
        BlockPos terminal = game.system();
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ExampleMod.CENTRAL_CONTROL.get()));
        // A control with no saved terminal opens nothing.
        game.player.useItem(InteractionHand.MAIN_HAND);
        assertNull(game.player.f_36096_);

        ItemStack control = boundControl(game, terminal);
        BlockPos connector = new BlockPos(1, 64, 0);
        // With the connector gone, the saved terminal no longer forms a system and nothing opens.
        game.level.removeBlock(connector);
        game.player.useItem(InteractionHand.MAIN_HAND);
        assertNull(game.player.f_36096_);
        game.place(ExampleMod.CONNECTOR_ITEM.get(), connector);
        // The connector is restored and the terminal removed instead, and again nothing opens.
        game.level.removeBlock(terminal);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, control);
        game.player.useItem(InteractionHand.MAIN_HAND);
        assertNull(game.player.f_36096_);

        game.place(ExampleMod.TERMINAL_ITEM.get(), terminal);
        game.open(terminal);
        // The terminal is opened by hand, then the player moves about 140 blocks away; one tick
        // closes both the screen and the menu.
        game.player.teleportTo(game.level, 100, 64, 100);
        game.server.tick();
        assertNull(game.client.f_91080_);
        assertNull(game.player.f_36096_);
    }

    @Test
    void networkNeverStoresACentralControl() throws Exception {
        Game game = new Game();
        game.open(game.system());
        game.player.m_150109_().f_35974_.set(1, new ItemStack(ExampleMod.CENTRAL_CONTROL.get()));
        game.player.m_150109_().f_35974_.set(2, new ItemStack(ExampleMod.CENTRAL_CONTROL.get()));
        game.clickSlot(38, 0);
        // The control picked up from the inventory is offered to the list with clickCell, but it
        // stays on the cursor.
        game.clickCell(0, 0);
        assertEquals(ExampleMod.CENTRAL_CONTROL.get(), game.clientMenu().m_142621_().m_41720_());
        game.client.shiftDown = true;
        // A shift-click on the second control also leaves it in inventory slot 2, and the list
        // stays empty.
        game.clickSlot(39, 0);
        assertEquals(ExampleMod.CENTRAL_CONTROL.get(), game.player.m_150109_().f_35974_.get(2).m_41720_());
        assertSame(0, game.listed().size());
    }
}
