/*
 * Runs the server-side item storage behind a connector network: finding the connector beside a
 * terminal, listing its cached entries, and moving items into and out of the inventories the
 * connector reaches, including those reached through dimensional antennas in other levels.
 * rebuildCache walks outward from a connector and stores the inventory positions, touched chunks
 * and per-key totals on the ConnectorBlockEntity. insert and the extract methods work from those
 * cached positions. They report local changes through applyDelta, ask a changed remote antenna to
 * syncInventoryNow, and end with markContentsChanged.
 */
package com.example.examplemod;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

public final class NetworkStorage {
	private NetworkStorage() {
	}

	public record Entry(int id, ItemStack stack, long count) {
		public Entry(ItemStack stack, long count) {
			// The two-argument form sets the id to -1.
			this(-1, stack, count);
		}
	}

	public static List<Entry> snapshot(Level level, BlockPos connectorPos) {
		ConnectorBlockEntity connector = connectorEntity(level, connectorPos);
		// Gives an empty list rather than null when no connector entity sits at the position.
		return connector == null ? new ArrayList<>() : connector.entries();
	}

	/**
	 * Checks the six neighbours in Direction.values() order and returns the first that is a
	 * ConnectorBlock with a ConnectorBlockEntity, or null if there is none.
	 */
	public static BlockPos findConnector(Level level, BlockPos terminalPos) {
		for (Direction direction : Direction.values()) {
			BlockPos candidate = terminalPos.m_121945_(direction);
			if (level.m_8055_(candidate).m_60734_() instanceof ConnectorBlock && connectorEntity(level, candidate) != null) {
				return candidate;
			}
		}
		return null;
	}

	public static ItemStack insert(Level level, BlockPos connectorPos, ItemStack remaining) {
		// A stack that passes m_150930_ for CENTRAL_CONTROL is handed back as a copy and is not
		// stored.
		if (!remaining.m_41619_() && remaining.m_150930_(ExampleMod.CENTRAL_CONTROL.get())) {
			return remaining.m_41777_();
		}
		ConnectorBlockEntity connector = connectorEntity(level, connectorPos);
		if (connector == null) {
			return remaining.m_41777_();
		}
		ItemStack left = remaining.m_41777_();
		// Pairs each handler with its antenna, or null for a local inventory, so a successful
		// insert knows whether to adjust the connector's counts or resync the antenna.
		record StorageHandler(IItemHandler handler, DimensionalAntennaBlockEntity remoteAntenna) {
		}
		List<StorageHandler> handlers = new ArrayList<>();
		for (BlockPos position : connector.inventoryPositions()) {
			BlockEntity entity = level.m_7702_(position);
			if (entity == null) {
				continue;
			}
			Optional<IItemHandler> optional = entity.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
			if (optional.isEmpty()) {
				continue;
			}
			handlers.add(new StorageHandler(optional.get(), null));
		}
		// Remote handlers are appended after all local ones, so within each pass local inventories
		// are tried first.
		for (ConnectorBlockEntity.RemoteInventoryLink link : connector.remoteInventoryLinks()) {
			DimensionalAntennaBlockEntity antenna = remoteAntenna(level, link);
			IItemHandler handler = antenna == null ? null : antenna.getAttachedItemHandler();
			if (handler != null) {
				handlers.add(new StorageHandler(handler, antenna));
			}
		}
		// Pass 0 uses only slots whose stack fails m_41619_ and passes m_150942_ against the
		// incoming item; pass 1 uses only slots where m_41619_ holds. For example, if matching
		// slots take 14 of 40 in pass 0, pass 1 places the other 26. Both loops stop once left
		// passes m_41619_.
		for (int pass = 0; pass < 2 && !left.m_41619_(); pass++) {
			for (StorageHandler storage : handlers) {
				IItemHandler handler = storage.handler();
				for (int slot = 0; slot < handler.getSlots() && !left.m_41619_(); slot++) {
					ItemStack existing = handler.getStackInSlot(slot);
					boolean compatible = pass == 0
							? !existing.m_41619_() && ItemStack.m_150942_(existing, remaining)
							: existing.m_41619_();
					if (!compatible) {
						continue;
					}
					int before = left.m_41613_();
					left = handler.insertItem(slot, left, false);
					// moved is the drop in m_41613_ across insertItem; 32 before and 20 after
					// gives 12.
					int moved = before - left.m_41613_();
					if (moved != 0) {
						// Local inserts adjust the connector's counts by moved, while a remote
						// insert makes the antenna resync after each slot that took items.
						if (storage.remoteAntenna() == null) {
							connector.applyDelta(remaining, moved);
						} else {
							storage.remoteAntenna().syncInventoryNow();
						}
					}
				}
			}
		}
		// Runs even when nothing was inserted.
		connector.markContentsChanged();
		return left;
	}

	/**
	 * Takes the first cached entry whose stack passes the predicate and whose id resolves through
	 * keyForId, then extracts that exact item with extract. Later entries are not tried if that
	 * extract yields less than amount.
	 */
	public static ItemStack extractMatching(Level level, BlockPos connectorPos, Predicate<ItemStack> predicate, int amount) {
		ConnectorBlockEntity connector = connectorEntity(level, connectorPos);
		if (connector == null) {
			return ItemStack.f_41583_;
		}
		for (Entry entry : connector.entries()) {
			if (!predicate.test(entry.stack())) {
				continue;
			}
			StoredItemKey key = connector.keyForId(entry.id());
			if (key != null) {
				return extract(level, connectorPos, key.createStack(1), amount);
			}
		}
		return ItemStack.f_41583_;
	}

	/**
	 * Gathers up to amount of one Item from local inventories and then from remote ones, capped at
	 * that item's m_41741_. Non-positive amounts and a missing connector or item return f_41583_.
	 * With amount 100 and an m_41741_ of 64, at most 64 are taken.
	 */
	public static ItemStack extractMatchingItem(Level level, BlockPos connectorPos, Item item, int amount) {
		ConnectorBlockEntity connector = connectorEntity(level, connectorPos);
		if (connector == null || item == null || amount <= 0) {
			return ItemStack.f_41583_;
		}
		int remaining = Math.min(amount, new ItemStack(item).m_41741_());
		ItemStack extracted = ItemStack.f_41583_;
		for (BlockPos position : connector.inventoryPositions()) {
			if (remaining <= 0) {
				break;
			}
			BlockEntity entity = level.m_7702_(position);
			if (entity == null) {
				continue;
			}
			Optional<IItemHandler> handlerOptional = entity.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
			if (handlerOptional.isEmpty()) {
				continue;
			}
			IItemHandler handler = handlerOptional.get();
			for (int slot = 0; slot < handler.getSlots() && remaining > 0; slot++) {
				ItemStack stored = handler.getStackInSlot(slot);
				// && binds tighter than ||, so the last test skips a slot only once something has
				// been taken and the stored stack fails m_150942_ against it. The first stack
				// taken therefore fixes which variant of the Item is gathered.
				if (stored.m_41619_() || stored.m_41720_() != item || !extracted.m_41619_() && !ItemStack.m_150942_(extracted, stored)) {
					continue;
				}
				ItemStack moved = handler.extractItem(slot, Math.min(remaining, stored.m_41613_()), false);
				if (moved.m_41619_()) {
					continue;
				}
				if (extracted.m_41619_()) {
					// The first pickup is copied, and later pickups grow that copy by their count
					// through m_41769_.
					extracted = moved.m_41777_();
				} else {
					extracted.m_41769_(moved.m_41613_());
				}
				remaining -= moved.m_41613_();
				// The connector's counts drop by the amount taken from local inventories.
				connector.applyDelta(moved, -moved.m_41613_());
			}
		}
		for (ConnectorBlockEntity.RemoteInventoryLink link : connector.remoteInventoryLinks()) {
			if (remaining <= 0) {
				break;
			}
			DimensionalAntennaBlockEntity antenna = remoteAntenna(level, link);
			IItemHandler handler = antenna == null ? null : antenna.getAttachedItemHandler();
			if (handler == null) {
				continue;
			}
			// Remote inventories are not in the connector's counts, so a changed antenna is
			// resynced once after its slots are scanned instead.
			boolean changed = false;
			for (int slot = 0; slot < handler.getSlots() && remaining > 0; slot++) {
				ItemStack stored = handler.getStackInSlot(slot);
				if (stored.m_41619_() || stored.m_41720_() != item || !extracted.m_41619_() && !ItemStack.m_150942_(extracted, stored)) {
					continue;
				}
				ItemStack moved = handler.extractItem(slot, Math.min(remaining, stored.m_41613_()), false);
				if (moved.m_41619_()) {
					continue;
				}
				if (extracted.m_41619_()) {
					extracted = moved.m_41777_();
				} else {
					extracted.m_41769_(moved.m_41613_());
				}
				remaining -= moved.m_41613_();
				changed = true;
			}
			if (changed) {
				antenna.syncInventoryNow();
			}
		}
		connector.markContentsChanged();
		return extracted;
	}

	public static ItemStack extract(Level level, BlockPos connectorPos, ItemStack wanted, int amount) {
		ConnectorBlockEntity connector = connectorEntity(level, connectorPos);
		if (connector == null) {
			return ItemStack.f_41583_;
		}
		// wanted is copied and its count set to 0, so the result keeps wanted's item data while
		// acting as a running total capped at wanted.m_41741_.
		int remaining = Math.min(amount, wanted.m_41741_());
		ItemStack extracted = wanted.m_41777_();
		extracted.m_41764_(0);
		for (BlockPos position : connector.inventoryPositions()) {
			if (remaining <= 0) {
				break;
			}
			BlockEntity entity = level.m_7702_(position);
			if (entity == null) {
				continue;
			}
			Optional<IItemHandler> handlerOptional = entity.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
			if (handlerOptional.isEmpty()) {
				continue;
			}
			IItemHandler handler = handlerOptional.get();
			for (int slot = 0; slot < handler.getSlots() && remaining > 0; slot++) {
				ItemStack stored = handler.getStackInSlot(slot);
				if (stored.m_41619_() || !ItemStack.m_150942_(stored, wanted)) {
					continue;
				}
				ItemStack moved = handler.extractItem(slot, Math.min(remaining, stored.m_41613_()), false);
				// moved is not checked here, so a slot that gives nothing adds zero and calls
				// applyDelta with zero.
				extracted.m_41764_(extracted.m_41613_() + moved.m_41613_());
				remaining -= moved.m_41613_();
				connector.applyDelta(moved, -moved.m_41613_());
			}
		}
		for (ConnectorBlockEntity.RemoteInventoryLink link : connector.remoteInventoryLinks()) {
			if (remaining <= 0) {
				break;
			}
			DimensionalAntennaBlockEntity antenna = remoteAntenna(level, link);
			IItemHandler handler = antenna == null ? null : antenna.getAttachedItemHandler();
			if (handler == null) {
				continue;
			}
			boolean changed = false;
			for (int slot = 0; slot < handler.getSlots() && remaining > 0; slot++) {
				ItemStack stored = handler.getStackInSlot(slot);
				if (stored.m_41619_() || !ItemStack.m_150942_(stored, wanted)) {
					continue;
				}
				ItemStack moved = handler.extractItem(slot, Math.min(remaining, stored.m_41613_()), false);
				extracted.m_41764_(extracted.m_41613_() + moved.m_41613_());
				remaining -= moved.m_41613_();
				// changed is set only when something actually left a slot, so an antenna whose
				// slots refused extraction is not resynced.
				changed |= !moved.m_41619_();
			}
			if (changed) {
				antenna.syncInventoryNow();
			}
		}
		connector.markContentsChanged();
		// When nothing matched, the caller receives wanted's item with count 0, not f_41583_.
		return extracted;
	}

	/**
	 * Breadth-first walk from the connector's position across neighbours that are ConnectorBlocks
	 * or expose an item handler, so chains such as connector, chest, chest record both chests.
	 * visited stops revisits, which keeps loops of blocks finite. It returns early without a level
	 * or when level.f_46443_ is set.
	 */
	static void rebuildCache(ConnectorBlockEntity connector) {
		Level level = connector.m_58904_();
		if (level == null || level.f_46443_) {
			return;
		}
		List<BlockPos> inventories = new ArrayList<>();
		Set<BlockPos> visited = new HashSet<>();
		Set<ChunkPos> chunks = new HashSet<>();
		ArrayDeque<BlockPos> queue = new ArrayDeque<>();
		queue.add(connector.m_58899_());
		while (!queue.isEmpty()) {
			BlockPos position = queue.removeFirst();
			// A position can be queued several times from different neighbours; only its first
			// removal is processed.
			if (!visited.add(position)) {
				continue;
			}
			chunks.add(new ChunkPos(position));
			BlockEntity entity = level.m_7702_(position);
			if (entity != null && entity.getCapability(ForgeCapabilities.ITEM_HANDLER).isPresent()) {
				inventories.add(position.m_7949_());
			}
			for (Direction direction : Direction.values()) {
				BlockPos neighbor = position.m_121945_(direction);
				if (level.m_8055_(neighbor).m_60734_() instanceof ConnectorBlock || hasHandler(level, neighbor)) {
					queue.addLast(neighbor);
				}
			}
		}
		for (BlockPos position : inventories) {
			chunks.add(new ChunkPos(position));
		}
		// Counts are read from the new inventory list straight away, so the cached positions and
		// totals describe the same set.
		connector.replaceCache(inventories, chunks, readCounts(level, inventories));
	}

	/**
	 * Sums each slot's count under its StoredItemKey across the given local positions only; 20 in
	 * one chest and 44 in another under the same key give 64. LinkedHashMap keeps first-seen
	 * order, following inventory and then slot order.
	 */
	static Map<StoredItemKey, Long> readCounts(Level level, List<BlockPos> inventories) {
		Map<StoredItemKey, Long> counts = new LinkedHashMap<>();
		for (BlockPos position : inventories) {
			BlockEntity entity = level.m_7702_(position);
			if (entity == null) {
				continue;
			}
			Optional<IItemHandler> optional = entity.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
			if (optional.isEmpty()) {
				continue;
			}
			IItemHandler handler = optional.get();
			for (int slot = 0; slot < handler.getSlots(); slot++) {
				ItemStack stored = handler.getStackInSlot(slot);
				if (!stored.m_41619_()) {
					StoredItemKey key = StoredItemKey.of(stored);
					counts.merge(key, (long) stored.m_41613_(), Long::sum);
				}
			}
		}
		return counts;
	}

	private static ConnectorBlockEntity connectorEntity(Level level, BlockPos pos) {
		return level.m_7702_(pos) instanceof ConnectorBlockEntity entity ? entity : null;
	}

	private static boolean hasHandler(Level level, BlockPos pos) {
		BlockEntity entity = level.m_7702_(pos);
		return entity != null && entity.getCapability(ForgeCapabilities.ITEM_HANDLER).isPresent();
	}

	private static DimensionalAntennaBlockEntity remoteAntenna(Level level, ConnectorBlockEntity.RemoteInventoryLink link) {
		// Returns null when there is no server, the link's dimension is unknown, the antenna
		// position fails m_46805_, or the block entity there is not an antenna.
		if (level.m_7654_() == null) {
			return null;
		}
		ServerLevel remoteLevel = level.m_7654_().m_129880_(link.dimension());
		if (remoteLevel == null || !remoteLevel.m_46805_(link.antennaPos())) {
			return null;
		}
		BlockEntity entity = remoteLevel.m_7702_(link.antennaPos());
		return entity instanceof DimensionalAntennaBlockEntity antenna ? antenna : null;
	}
}
