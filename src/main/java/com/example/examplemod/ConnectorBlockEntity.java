/*
 * Caches item totals of a storage network for terminals. NetworkStorage.rebuildCache feeds
 * replaceCache with inventory positions, chunks to keep forced and local counts, and snapshots
 * reported through updateRemoteInventory are added on top. Later changes arrive as deltas through
 * applyDelta, which updates the totals and forwards them to each registered TerminalMenu viewer.
 * Item keys get int ids so clients can refer to them. Only the forced chunk set is saved; the
 * cache is rebuilt on first use because cacheDirty starts true.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ConnectorBlockEntity extends BlockEntity {
    private static final String FORCED_CHUNKS = "ForcedChunks";

    private final List<BlockPos> inventoryPositions = new ArrayList<>();
    private final Set<ChunkPos> forcedChunks = new HashSet<>();
    /**
     * Totals per item key, local inventories and all remote snapshots summed; an absent key means
     * a count of zero.
     */
    private final Map<StoredItemKey, Long> cachedCounts = new LinkedHashMap<>();
    /**
     * Last counts reported by each remote source, kept so the next report can be applied as a
     * difference.
     */
    private final Map<String, Map<StoredItemKey, Long>> remoteInventorySnapshots = new LinkedHashMap<>();
    private final Map<String, RemoteInventoryLink> remoteInventoryLinks = new LinkedHashMap<>();
    private final Map<Integer, StoredItemKey> idToKeyMap = new LinkedHashMap<>();
    private final Map<StoredItemKey, Integer> keyToIdMap = new LinkedHashMap<>();
    private final Set<TerminalMenu> viewers = new HashSet<>();
    /**
     * Next id to hand out; it only grows and is not saved, so ids restart from zero for a new or
     * reloaded entity, and ids pruned in replaceCache are not reused.
     */
    private int nextItemId;
    private boolean cacheDirty = true;

    public record RemoteInventoryLink(ResourceKey<Level> dimension, BlockPos antennaPos) {}

    public ConnectorBlockEntity(BlockPos pos, BlockState state) {
        super(ExampleMod.CONNECTOR_ENTITY.get(), pos, state);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Chunks are saved as a long array and read back into the set without being forced again;
        // releaseForcedChunks unforces them later.
        tag.m_128388_(FORCED_CHUNKS, forcedChunks.stream().mapToLong(ChunkPos::m_45588_).toArray());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        for (long chunk : tag.m_128467_(FORCED_CHUNKS)) forcedChunks.add(new ChunkPos(chunk));
    }

    /**
     * On a server level the rebuild happens at once and the flag clears; elsewhere the flag stays
     * set, and ensureCache also skips the rebuild while f_46443_ is set.
     */
    public void invalidateNetworkCache() {
        cacheDirty = true;
        m_6596_();
        if (f_58857_ instanceof ServerLevel) {
            NetworkStorage.rebuildCache(this);
            cacheDirty = false;
        }
    }

    /**
     * Builds a new list on each call, one entry per cached key with its id, a single-item stack
     * and the full count; keys without an id get one here.
     */
    public List<NetworkStorage.Entry> entries() {
        ensureCache();
        List<NetworkStorage.Entry> entries = new ArrayList<>();
        for (var entry : cachedCounts.entrySet()) {
            entries.add(new NetworkStorage.Entry(idForKey(entry.getKey()), entry.getKey().createStack(1), entry.getValue()));
        }
        return entries;
    }

    /**
     * Returns the internal list itself, so callers see later replaceCache changes and any change
     * they make alters the cache.
     */
    public List<BlockPos> inventoryPositions() {
        ensureCache();
        return inventoryPositions;
    }

    public void markContentsChanged() {
        m_6596_();
    }

    public void registerViewer(TerminalMenu menu) {
        viewers.add(menu);
    }

    public void unregisterViewer(TerminalMenu menu) {
        viewers.remove(menu);
    }

    /**
     * Example: a cached count of 5 with delta -3 stores 2, and with delta -5 removes the key. A
     * negative delta for an item not cached is ignored, so no negative entry appears.
     */
    public void applyDelta(ItemStack stack, long delta) {
        if (stack.m_41619_() || delta == 0) return;
        StoredItemKey key = StoredItemKey.of(stack);
        long oldCount = cachedCounts.getOrDefault(key, 0L);
        long newCount = oldCount + delta;
        if (oldCount == 0L && delta < 0) return;
        // The id is taken before any removal so viewers still get an id for an item whose count
        // drops to zero.
        int itemId = idForKey(key);
        if (newCount <= 0) {
            cachedCounts.remove(key);
        } else {
            cachedCounts.put(key, newCount);
        }
        m_6596_();
        // Iterating a copy lets a viewer unregister during sendStorageDelta without breaking the
        // loop.
        for (TerminalMenu menu : Set.copyOf(viewers)) {
            menu.sendStorageDelta(itemId, key, delta);
        }
    }

    /**
     * If the stacks pass the m_150942_ comparison only the size change is applied, e.g. 10 to 14
     * sends +4; otherwise the old stack is removed in full and the new one added in full, and
     * applyDelta skips empty stacks.
     */
    public void onExternalSlotChanged(ItemStack previous, ItemStack current) {
        if (!ItemStack.m_150942_(previous, current)) {
            applyDelta(previous, -previous.m_41613_());
            applyDelta(current, current.m_41613_());
            return;
        }
        applyDelta(previous, current.m_41613_() - previous.m_41613_());
    }

    public void updateRemoteInventory(String source, ResourceKey<Level> dimension, BlockPos antennaPos, Map<StoredItemKey, Long> counts) {
        // A pending rebuild runs first, so its merge of the old snapshot happens before this
        // difference is applied and nothing is counted twice.
        ensureCache();
        Map<StoredItemKey, Long> previous = remoteInventorySnapshots.getOrDefault(source, Map.of());
        Set<StoredItemKey> keys = new HashSet<>(previous.keySet());
        keys.addAll(counts.keySet());
        // Differences run over the union of old and new keys. Example: previous {A:10, B:3} and
        // new {A:7, C:2} apply A -3, B -3 and C +2.
        for (StoredItemKey key : keys) {
            long delta = counts.getOrDefault(key, 0L) - previous.getOrDefault(key, 0L);
            if (delta != 0) {
                applyDelta(key.createStack(1), delta);
            }
        }
        // The counts go into a new map, so later changes to the caller's map do not alter the
        // snapshot.
        remoteInventorySnapshots.put(source, new LinkedHashMap<>(counts));
        remoteInventoryLinks.put(source, new RemoteInventoryLink(dimension, antennaPos.m_7949_()));
    }

    /**
     * An unknown source only clears its link; a known one subtracts each of its last reported
     * counts from the totals.
     */
    public void removeRemoteInventory(String source) {
        Map<StoredItemKey, Long> previous = remoteInventorySnapshots.remove(source);
        remoteInventoryLinks.remove(source);
        if (previous == null) {
            return;
        }
        for (var entry : previous.entrySet()) {
            applyDelta(entry.getKey().createStack(1), -entry.getValue());
        }
    }

    public List<RemoteInventoryLink> remoteInventoryLinks() {
        return new ArrayList<>(remoteInventoryLinks.values());
    }

    /**
     * The set is cleared even when the level is not a ServerLevel, in which case nothing is
     * unforced.
     */
    public void releaseForcedChunks() {
        if (f_58857_ instanceof ServerLevel serverLevel) {
            for (ChunkPos pos : forcedChunks) {
                serverLevel.m_8602_(pos.f_45578_, pos.f_45579_, false);
            }
        }
        forcedChunks.clear();
    }

    private void ensureCache() {
        if (cacheDirty && f_58857_ != null && !f_58857_.f_46443_) {
            NetworkStorage.rebuildCache(this);
            cacheDirty = false;
        }
    }

    List<ChunkPos> forcedChunks() {
        return new ArrayList<>(forcedChunks);
    }

    public StoredItemKey keyForId(int itemId) {
        // Returns null for an id never issued or pruned by replaceCache.
        return idToKeyMap.get(itemId);
    }

    /**
     * Ids come from a counter: the first new key gets 0, the next 1, and so on; a key keeps its id
     * until replaceCache prunes it.
     */
    private int idForKey(StoredItemKey key) {
        Integer existing = keyToIdMap.get(key);
        if (existing != null) {
            return existing;
        }
        int id = nextItemId++;
        keyToIdMap.put(key, id);
        idToKeyMap.put(id, key);
        return id;
    }

    void replaceCache(List<BlockPos> positions, Set<ChunkPos> chunks, Map<StoredItemKey, Long> counts) {
        // Old chunks are released before the new set is filled, and the new set is forced only at
        // the end, so a chunk in both sets is unforced and forced again.
        releaseForcedChunks();
        inventoryPositions.clear();
        inventoryPositions.addAll(positions);
        forcedChunks.addAll(chunks);
        m_6596_();
        cachedCounts.clear();
        cachedCounts.putAll(counts);
        // Remote snapshots are summed onto the local counts, e.g. local A:4 plus a snapshot A:6
        // caches 10.
        for (Map<StoredItemKey, Long> snapshot : remoteInventorySnapshots.values()) {
            snapshot.forEach((key, value) -> cachedCounts.merge(key, value, Long::sum));
        }
        // Ids of keys no longer cached are dropped from both maps, then each new key gets a fresh
        // id while surviving keys keep theirs.
        keyToIdMap.keySet().removeIf(key -> !cachedCounts.containsKey(key));
        idToKeyMap.entrySet().removeIf(entry -> !cachedCounts.containsKey(entry.getValue()));
        for (StoredItemKey key : cachedCounts.keySet()) {
            idForKey(key);
        }
        if (f_58857_ instanceof ServerLevel serverLevel) {
            for (ChunkPos pos : forcedChunks) {
                serverLevel.m_8602_(pos.f_45578_, pos.f_45579_, true);
            }
        }
    }
}
