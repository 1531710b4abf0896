/*
 * Builds small worlds of chests, connectors and terminals through the Game helper. It then checks
 * what NetworkStorage.snapshot reports for a connector and which chunks the network keeps forced.
 * A network reaches chests through connectors and through chests that touch each other. The tests
 * expect a block change beside a connector, or a broken terminal, to make the connector gather
 * again.
 */
package com.example.examplemod;

import static com.example.examplemod.Game.stack;
import static com.example.examplemod.Game.tagged;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.Test;

class StorageNetworkTest {
    /**
     * Each entry is keyed by its item id, plus its tag text when it has one, so tagged and plain
     * diamonds are counted apart. Collectors.toMap throws on a repeated key, so the snapshot must
     * give one entry per item and tag.
     */
    private static Map<String, Long> counts(Game game, BlockPos connector) {
        return NetworkStorage.snapshot(game.level, connector).stream()
                .collect(Collectors.toMap(e -> e.stack().m_41720_() + (e.stack().m_41783_() == null ? "" : "" + e.stack().m_41783_()), NetworkStorage.Entry::count));
    }

    @Test
    void connectorGathersInventoriesThroughConnectorsAndEachOtherCountingPerItemAndTag() throws Exception {
        Game game = new Game();
        game.chest(new BlockPos(2, 64, 0), stack(Items.DIAMOND, 10), tagged(Items.DIAMOND, 3, "a"));
        ChestBlockEntity second = game.chest(new BlockPos(3, 64, 0), stack(Items.DIAMOND, 5), stack(Items.STICK, 7));
        game.chest(new BlockPos(5, 64, 0), stack(Items.FLINT, 1));
        BlockPos connector = new BlockPos(0, 64, 0);
        game.place(ExampleMod.CONNECTOR_ITEM.get(), connector);
        game.place(ExampleMod.CONNECTOR_ITEM.get(), new BlockPos(1, 64, 0));

        // Connector x=0 reaches connector x=1, then chest x=2, then chest x=3 touching it, so the
        // diamonds add up to 10 + 5 = 15. The flint chest at x=5 lies past the empty x=4 and is
        // left out.
        assertEquals(Map.of("minecraft:diamond", 15L, "minecraft:diamond{mark=a}", 3L, "minecraft:stick", 7L), counts(game, connector));

        // a change beside a connector rebuilds it
        second.m_6836_(1, ItemStack.f_41583_);
        game.place(Items.STONE, connector.m_121945_(Direction.UP));
        assertEquals(Map.of("minecraft:diamond", 15L, "minecraft:diamond{mark=a}", 3L), counts(game, connector));
    }

    @Test
    void networkForcesItsChunksAndBreakingTheConnectorReleasesThem() throws Exception {
        Game game = new Game();
        BlockPos connector = new BlockPos(15, 64, 0);
        game.place(ExampleMod.CONNECTOR_ITEM.get(), connector);
        game.chest(new BlockPos(16, 64, 0), stack(Items.STICK, 1));
        // The connector at x=15 lies in chunk 0 and the chest at x=16 in chunk 1 (16 >> 4 = 1), so
        // both chunks are forced.
        assertEquals(Set.of(new ChunkPos(0, 0), new ChunkPos(1, 0)), game.level.forcedChunks());

        game.level.removeBlock(connector);
        assertTrue(game.level.forcedChunks().isEmpty());

        // the forced chunks are saved with the connector: broken after a reload, it still releases them
        game.place(ExampleMod.CONNECTOR_ITEM.get(), connector);
        game.place(Items.STONE, connector.m_121945_(Direction.UP));
        game.level.reloadBlockEntity(connector);
        game.level.removeBlock(connector);
        assertTrue(game.level.forcedChunks().isEmpty());
    }

    @Test
    void breakingATerminalRebuildsItsConnector() throws Exception {
        Game game = new Game();
        BlockPos terminal = game.system(stack(Items.STICK, 4));
        BlockPos connector = new BlockPos(1, 64, 0);
        assertEquals(4L, counts(game, connector).get("minecraft:stick"));
        ((ChestBlockEntity) game.level.m_7702_(new BlockPos(0, 64, 0))).m_6836_(1, stack(Items.STICK, 6));

        // The 6 sticks just set in slot 1 of the chest at (0,64,0) came with no block change
        // beside the connector. Once the terminal is broken, the count must read 4 + 6 = 10.
        game.level.removeBlock(terminal);
        assertEquals(10L, counts(game, connector).get("minecraft:stick"));
    }
}
