/*
 * Tests the dimensional extender. Shift-using it on a terminal with no connector beside it saves
 * nothing and tells the player why. Used on a system's terminal with shift, or on the connector
 * without shift, it stores the connector's position and the dimension id in the stack's tag.
 * Server ticks then announce the link while the extender stays in the inventory slot that f_35977_
 * picks; once f_35977_ is set to 4, a tick sends no message.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ExtenderTest {
    private static String lastMessage(Game game) {
        return game.player.messages.isEmpty() ? null : game.player.messages.get(game.player.messages.size() - 1).getString();
    }

    @Test
    void extenderSavesAConnectorsOrATerminalsSystemAndSaysSo() throws Exception {
        Game game = new Game();
        BlockPos terminal = game.system();
        // This terminal is placed away from the system, with no connector beside it.
        BlockPos lonely = new BlockPos(5, 64, 5);
        game.place(ExampleMod.TERMINAL_ITEM.get(), lonely);
        ItemStack extender = new ItemStack(ExampleMod.DIMENSIONAL_EXTENDER.get());
        game.player.setItemInHand(InteractionHand.MAIN_HAND, extender);
        game.player.setShiftKeyDown(true);

        game.player.useItemOn(lonely, Direction.UP);
        assertEquals("No system here: place a connector beside the terminal", lastMessage(game));
        assertNull(extender.m_41783_());

        game.player.useItemOn(terminal, Direction.UP);
        assertEquals("System saved in the extender", lastMessage(game));
        // SystemPos holds the connector's position packed as a long, not the terminal's position.
        assertEquals(new BlockPos(1, 64, 0), BlockPos.m_122022_(extender.m_41783_().m_128454_("SystemPos")));
        assertEquals("minecraft:overworld", extender.m_41783_().m_128461_("SystemDimension"));

        game.player.setShiftKeyDown(false);
        game.player.messages.clear();
        // Used on the connector without shift, the extender also saves the system.
        game.player.useItemOn(new BlockPos(1, 64, 0), Direction.UP);
        assertEquals("System saved in the extender", lastMessage(game));

        game.server.tick();
        assertEquals("Linked to a system", lastMessage(game));
        game.player.m_150109_().f_35977_ = 4;
        game.player.messages.clear();
        game.server.tick();
        // After f_35977_ is set to 4, a tick adds no message.
        assertTrue(game.player.messages.isEmpty());
    }
}
