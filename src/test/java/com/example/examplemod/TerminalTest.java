/*
 * Checks that a terminal opens only with a connector beside it, and that client and server menus
 * share one container id. It also checks that the client gets the whole list once and then each
 * change, as counted by entriesVersion.
 */
package com.example.examplemod;

import static com.example.examplemod.Game.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class TerminalTest {
    @Test
    void terminalOpensOnlyBesideAConnector() throws Exception {
        Game game = new Game();
        BlockPos lonely = new BlockPos(5, 64, 5);
        game.place(ExampleMod.TERMINAL_ITEM.get(), lonely);
        // A terminal alone opens no screen, and the player gets no open menu.
        assertNull(game.open(lonely));
        assertNull(game.player.f_36096_);

        TerminalScreen screen = game.open(game.system(stack(Items.STICK, 3)));
        assertEquals(game.serverMenu().f_38840_, screen.getMenu().f_38840_);
        assertEquals(List.of("item.minecraft.stick x3"), game.listed());
    }

    @Test
    void clientGetsTheWholeListOnceThenEachChange() throws Exception {
        Game game = new Game();
        game.open(game.system(stack(Items.STICK, 3), stack(Items.DIAMOND, 70)));
        assertEquals(List.of("item.minecraft.stick x3", "item.minecraft.diamond x70"), game.listed());
        long version = game.clientMenu().entriesVersion();
        game.server.tick();
        // A tick with nothing changed must not resend the list.
        assertEquals(version, game.clientMenu().entriesVersion());

        game.clickCell(1, 0);
        assertEquals(List.of("item.minecraft.stick x3", "item.minecraft.diamond x6"), game.listed());
        game.player.m_150109_().f_35974_.set(1, stack(Items.FLINT, 2));
        game.client.shiftDown = true;
        game.clickSlot(38, 0);
        assertEquals(List.of("item.minecraft.stick x3", "item.minecraft.diamond x6", "item.minecraft.flint x2"), game.listed());
        // Taking 64 of the 70 diamonds and storing the flint are two changes, so the version rises
        // by exactly 2. The new flint joins the end of the list.
        assertEquals(version + 2, game.clientMenu().entriesVersion());
    }
}
