/*
 * Mirrors the item contents of the container behind an antenna block into a connector that may sit
 * in another dimension. Binding stores the connector's position and dimension, which are persisted
 * in NBT. It then force-loads the antenna's chunk and the container's chunk and pushes a first
 * snapshot. After that, the server ticker re-publishes about once a second, and removal withdraws
 * the snapshot and releases the chunks. Each snapshot is keyed by a string built from the
 * antenna's own dimension and packed position, so publishing and withdrawing address the same
 * entry on the connector.
 */
package com.example.examplemod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.items.IItemHandler;

public class DimensionalAntennaBlockEntity extends BlockEntity {
    private static final String SYSTEM_POS = "SystemPos";
    private static final String SYSTEM_DIMENSION = "SystemDimension";

    /**
     * Bound connector position. Both this and systemDimension must be non-null for the antenna to
     * count as linked, and load clears both together.
     */
    private BlockPos systemPos;
    private ResourceKey<Level> systemDimension;
    /**
     * Chunks this antenna has asked Forge to keep loaded, so that each is forced once and these
     * exact chunks are released on removal.
     */
    private final Set<ChunkPos> forcedChunks = new HashSet<>();
    /**
     * Counter used only to throttle publishing. It is not saved, so it restarts from zero after a
     * reload.
     */
    private int ticks;

    public DimensionalAntennaBlockEntity(BlockPos pos, BlockState state) {
        super(ExampleMod.DIMENSIONAL_ANTENNA_ENTITY.get(), pos, state);
    }

    public void bindToSystem(BlockPos systemPos, ResourceKey<Level> systemDimension) {
        // Withdraws the old snapshot while systemPos and systemDimension still point at the
        // previous connector; doing this after the assignments below would leave a stale entry
        // there.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            removePublishedSnapshot();
        }
        this.systemPos = systemPos.m_7949_();
        this.systemDimension = systemDimension;
        // Marks the block entity dirty so the new binding is written on the next save.
        m_6596_();
        forceAccessibleChunks();
        publishInventorySnapshot();
    }

    public boolean isLinked() {
        return systemPos != null && systemDimension != null;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // forcedChunks is not saved, so forcing is re-applied after every load, and an immediate
        // publish avoids waiting for the first throttled tick.
        forceAccessibleChunks();
        publishInventorySnapshot();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // An unlinked antenna writes neither key, and load reads that absence as unlinked.
        if (isLinked()) {
            tag.m_128356_(SYSTEM_POS, systemPos.m_121878_());
            // The dimension is stored as its resource-location string, for example
            // "minecraft:the_nether", and parsed back in load.
            tag.m_128359_(SYSTEM_DIMENSION, systemDimension.m_135782_().toString());
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Both keys are required; a tag holding only one of them resets the antenna to unlinked.
        if (!tag.m_128441_(SYSTEM_POS) || !tag.m_128441_(SYSTEM_DIMENSION)) {
            systemPos = null;
            systemDimension = null;
            return;
        }
        ResourceLocation location = ResourceLocation.m_135820_(tag.m_128461_(SYSTEM_DIMENSION));
        // The parse yields null for a malformed id instead of throwing, and that case also clears
        // the binding.
        if (location == null) {
            systemPos = null;
            systemDimension = null;
        } else {
            systemPos = BlockPos.m_122022_(tag.m_128454_(SYSTEM_POS));
            systemDimension = ResourceKey.m_135785_(Registry.f_122819_, location);
        }
    }

    @Override
    public void m_7651_() {
        // The snapshot is withdrawn and the tickets dropped before base removal, while level and
        // position are still set.
        removePublishedSnapshot();
        releaseForcedChunks();
        super.m_7651_();
    }

    public IItemHandler getAttachedItemHandler() {
        // Returns null whenever the antenna's chunk or the container's chunk is unloaded, so a
        // lookup never loads chunks.
        if (f_58857_ == null || !f_58857_.m_46805_(f_58858_)) {
            return null;
        }
        // The container sits behind the antenna, opposite its facing; facing north puts it one
        // block south. The capability is queried on the container face that points back at the
        // antenna.
        Direction reader = m_58900_().m_61143_(DirectionalBlock.f_52588_);
        BlockPos containerPos = f_58858_.m_121945_(reader.m_122424_());
        if (!f_58857_.m_46805_(containerPos)) {
            return null;
        }
        BlockEntity container = f_58857_.m_7702_(containerPos);
        if (container == null) {
            return null;
        }
        return container.getCapability(ForgeCapabilities.ITEM_HANDLER, reader).resolve().orElse(null);
    }

    /**
     * Lets callers push a snapshot right away instead of waiting for the next 20-tick publish.
     */
    public void syncInventoryNow() {
        publishInventorySnapshot();
    }

    public static void serverTick(Level level, BlockPos ignoredPos, BlockState ignoredState, DimensionalAntennaBlockEntity antenna) {
        if (level.f_46443_ || !antenna.isLinked()) {
            return;
        }
        // Publishes on counts 20, 40, 60 and so on, about once per second at 20 ticks per second.
        // Client-side or unlinked antennas return before the counter moves.
        if (++antenna.ticks % 20 != 0) {
            return;
        }
        antenna.publishInventorySnapshot();
    }

    private void forceAccessibleChunks() {
        if (!(f_58857_ instanceof ServerLevel serverLevel) || !isLinked()) {
            return;
        }
        forceChunk(serverLevel, new ChunkPos(f_58858_));
        Direction reader = m_58900_().m_61143_(DirectionalBlock.f_52588_);
        // The two chunks differ at chunk borders: an antenna at x=16 facing east has its container
        // at x=15, in the neighbouring chunk.
        forceChunk(serverLevel, new ChunkPos(f_58858_.m_121945_(reader.m_122424_())));
    }

    private void forceChunk(ServerLevel serverLevel, ChunkPos chunkPos) {
        // Set.add returns false for an already-forced chunk, so when both positions share a chunk,
        // Forge is called once.
        if (forcedChunks.add(chunkPos)) {
            // The ticket is owned by the antenna's position under the mod id. The final two flags
            // add the ticket and make it ticking.
            ForgeChunkManager.forceChunk(serverLevel, ExampleMod.MODID, f_58858_, chunkPos.f_45578_, chunkPos.f_45579_, true, true);
        }
    }

    private void releaseForcedChunks() {
        if (f_58857_ instanceof ServerLevel serverLevel) {
            for (ChunkPos chunkPos : forcedChunks) {
                // Same owner and ticking flag as when forcing, with add set to false, so the
                // matching ticket is removed.
                ForgeChunkManager.forceChunk(serverLevel, ExampleMod.MODID, f_58858_, chunkPos.f_45578_, chunkPos.f_45579_, false, true);
            }
        }
        forcedChunks.clear();
    }

    private String sourceId() {
        // Gives "minecraft:overworld@" followed by the packed position long, distinct for each
        // antenna position and dimension.
        return f_58857_.m_46472_().m_135782_() + "@" + f_58858_.m_121878_();
    }

    private void publishInventorySnapshot() {
        if (!(f_58857_ instanceof ServerLevel serverLevel) || !isLinked() || !serverLevel.m_46805_(f_58858_)) {
            return;
        }
        IItemHandler handler = getAttachedItemHandler();
        // Counts are summed as longs per item key, so matching stacks in different slots combine
        // without int overflow; two slots of 64 stone become one entry of 128.
        Map<StoredItemKey, Long> items = new HashMap<>();
        // Without a handler, the empty map is still sent.
        if (handler != null) {
            for (int slot = 0; slot < handler.getSlots(); slot++) {
                ItemStack stack = handler.getStackInSlot(slot);
                if (!stack.m_41619_()) {
                    items.merge(StoredItemKey.of(stack), (long) stack.m_41613_(), Long::sum);
                }
            }
        }
        ServerLevel targetLevel = serverLevel.m_7654_().m_129880_(systemDimension);
        // If the target dimension does not exist or its chunk is unloaded, nothing is sent this
        // round.
        if (targetLevel == null || !targetLevel.m_46805_(systemPos)) {
            return;
        }
        BlockEntity target = targetLevel.m_7702_(systemPos);
        // Anything other than a connector at the bound position is ignored silently.
        if (target instanceof ConnectorBlockEntity connector) {
            connector.updateRemoteInventory(sourceId(), serverLevel.m_46472_(), f_58858_, items);
        }
    }

    private void removePublishedSnapshot() {
        if (!(f_58857_ instanceof ServerLevel serverLevel) || !isLinked()) {
            return;
        }
        ServerLevel targetLevel = serverLevel.m_7654_().m_129880_(systemDimension);
        if (targetLevel == null || !targetLevel.m_46805_(systemPos)) {
            return;
        }
        BlockEntity target = targetLevel.m_7702_(systemPos);
        if (target instanceof ConnectorBlockEntity connector) {
            connector.removeRemoteInventory(sourceId());
        }
    }
}
