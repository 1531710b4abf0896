/*
 * Tests the dimensional antenna, which binds a chest in another dimension to a system so the
 * system's terminal lists that chest. bindNetherChest builds a system in the overworld and saves
 * it in an extender by using it on the connector. It then places a chest in the nether with an
 * antenna on the chest's west face, and uses the same extender stack on the antenna. The first
 * test follows the chest's items through a later change, a take and a return, and the antenna's
 * removal. The second checks the antenna's facing and shape, and whether a saved binding is
 * restored.
 */
package com.example.examplemod;

import static com.example.examplemod.Game.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import org.junit.jupiter.api.Test;

class AntennaTest {
    private static final BlockPos CHEST = new BlockPos(16, 64, 0);
    /**
     * One block west of CHEST, so using the antenna item on the chest's WEST face puts the antenna
     * here.
     */
    private static final BlockPos ANTENNA = new BlockPos(15, 64, 0);

    /** An overworld system, and in the nether a chest with an antenna on its west face, bound by an extender. */
    private static ServerLevel bindNetherChest(Game game, ItemStack... contents) {
        BlockPos terminal = game.system(stack(Items.STICK, 3));
        ItemStack extender = new ItemStack(ExampleMod.DIMENSIONAL_EXTENDER.get());
        game.player.setItemInHand(InteractionHand.MAIN_HAND, extender);
        // (1, 64, 0) is the connector Game.system places, so this use saves the system in the
        // extender.
        game.player.useItemOn(new BlockPos(1, 64, 0), Direction.UP);
        // The terminal is opened before teleporting so game.listed() can later render its screen.
        game.open(terminal);

        ServerLevel nether = game.server.m_129880_(Level.NETHER);
        game.player.teleportTo(nether, 0.5, 64, 0.5);
        game.chest(CHEST, contents);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ExampleMod.DIMENSIONAL_ANTENNA_ITEM.get()));
        game.player.useItemOn(CHEST, Direction.WEST);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, extender);
        // The same extender stack that holds the saved system binds the antenna; the empty hand
        // checked next shows the stack is used up.
        game.player.useItemOn(ANTENNA, Direction.UP);
        return nether;
    }

    @Test
    void boundAntennaPublishesItsContainerToTheTerminalAcrossDimensions() throws Exception {
        Game game = new Game();
        ServerLevel nether = bindNetherChest(game, stack(Items.DIAMOND, 5));
        assertTrue(game.player.m_21205_().m_41619_());
        assertEquals("Antenna bound to the system", game.player.messages.get(game.player.messages.size() - 1).getString());
        assertEquals(List.of("item.minecraft.stick x3", "item.minecraft.diamond x5"), game.listed());
        // The antenna at x = 15 lies in chunk 0 and the chest at x = 16 in chunk 1 (16 / 16 = 1),
        // so both chunks are forced.
        assertEquals(Set.of(new ChunkPos(0, 0), new ChunkPos(1, 0)), nether.forcedChunks());

        ChestBlockEntity chest = (ChestBlockEntity) nether.m_7702_(CHEST);
        chest.m_6836_(1, stack(Items.DIAMOND, 2));
        // Two diamonds added straight into chest slot 1 show as x7 in the list only after server
        // ticks run.
        for (int tick = 0; tick < 20; tick++) game.server.tick();
        assertEquals("item.minecraft.diamond x7", game.listed().get(1));

        // Cell 1 is the diamond entry; button 1 takes one diamond from chest slot 0 (5 to 4), and
        // the left click that follows puts it back.
        game.clickCell(1, 1);
        assertEquals("4 minecraft:diamond", chest.m_8020_(0).toString());
        game.clickCell(1, 0);
        assertEquals("5 minecraft:diamond", chest.m_8020_(0).toString());
        assertEquals("item.minecraft.diamond x7", game.listed().get(1));

        // Removing the antenna both drops the chest's items from the list and releases the two
        // forced chunks.
        nether.removeBlock(ANTENNA);
        assertEquals(List.of("item.minecraft.stick x3"), game.listed());
        assertTrue(nether.forcedChunks().isEmpty());
    }

    @Test
    void antennaFacesTheClickedFaceAndItsBindingSurvivesSaveAndLoad() throws Exception {
        Game game = new Game();
        ServerLevel nether = bindNetherChest(game);
        BlockState state = nether.m_8055_(ANTENNA);
        assertEquals(Direction.WEST, state.m_61143_(DirectionalBlock.f_52588_));
        // With the antenna facing WEST, its first box starts at x = 0.875, so it fills the east
        // edge of its block, against the chest.
        assertEquals(0.875, state.m_60734_().m_5940_(state, nether, ANTENNA, CollisionContext.empty()).boxes().get(0).minX());

        DimensionalAntennaBlockEntity antenna = (DimensionalAntennaBlockEntity) nether.reloadBlockEntity(ANTENNA);
        assertTrue(antenna.isLinked());
        CompoundTag unreadable = antenna.save();
        // An unparsable SystemDimension gives an unlinked block entity on load rather than an
        // error.
        unreadable.m_128359_("SystemDimension", "Not a dimension!");
        assertFalse(((DimensionalAntennaBlockEntity) nether.loadBlockEntity(ANTENNA, unreadable)).isLinked());

        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ExampleMod.DIMENSIONAL_EXTENDER.get()));
        // This fresh extender has no saved system: the antenna stays unlinked and the one extender
        // stays in hand.
        game.player.useItemOn(ANTENNA, Direction.UP);
        assertFalse(((DimensionalAntennaBlockEntity) nether.m_7702_(ANTENNA)).isLinked());
        assertEquals(1, game.player.m_21205_().m_41613_());
    }
}
