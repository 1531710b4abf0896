/*
 * Server-side logic for a storage terminal screen that joins a 3x3 crafting grid and the player's
 * inventory to a shared item network found through the terminal's position. The constructor lays
 * out the slots and, on the server, registers the menu as a viewer of the network's connector. On
 * the first broadcast the menu takes a full snapshot of network contents and sends it to the
 * client; after that, single-entry deltas keep the client list current and bump a version counter.
 * Crafting, quick-move, extraction and deposit requests move items between the grid, the cursor,
 * the player's inventory and network storage. A snapshot of the grid taken before each craft
 * drives the auto-refill of consumed ingredients.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class TerminalMenu extends AbstractContainerMenu {
    /**
     * Menu slot order follows from the constructor: indexes 0-8 are the grid, 9 is the result,
     * 10-36 the main inventory and 37-45 the hotbar, so 46 slots in all.
     */
    public static final int CRAFTING_SLOT_COUNT = 9;
    public static final int CRAFTING_X = 54;
    public static final int CRAFTING_Y = 113;
    public static final int RESULT_X = 128;
    public static final int RESULT_Y = 131;
    public static final int PLAYER_INVENTORY_X = 16;
    public static final int PLAYER_INVENTORY_Y = 177;
    public static final int PLAYER_HOTBAR_X = 16;
    public static final int PLAYER_HOTBAR_Y = 235;

    private final Inventory playerInventory;
    private final Level level;
    private final BlockPos terminalPos;
    private final CraftingContainer crafting = new CraftingContainer(this, 3, 3);
    private final ResultContainer result = new ResultContainer();
    /**
     * Client-visible copy of network contents, replaced whole by setEntries or the first sync and
     * patched by applyStorageDelta.
     */
    private List<NetworkStorage.Entry> entries = new ArrayList<>();
    /**
     * Non-null only between a captureCraftingGrid call and the next triggerAutoRefill, which reads
     * it and resets it to null.
     */
    private ItemStack[] autoRefillSnapshot;
    private boolean initialSyncSent;
    /**
     * Bumped on every change to entries, so a reader can compare it with a saved value to notice
     * updates.
     */
    private long entriesVersion;
    /**
     * When set, the reach check in m_6875_ is skipped.
     */
    private boolean remoteAccess;

    public TerminalMenu(int id, Inventory inventory, FriendlyByteBuf data) {
        // The buffer carries only the terminal's BlockPos; the level comes from the player in the
        // next constructor.
        this(id, inventory, data.m_130135_());
    }

    public TerminalMenu(int id, Inventory inventory, BlockPos terminalPos) {
        this(id, inventory, terminalPos, inventory.f_35978_.f_19853_);
    }

    public TerminalMenu(int id, Inventory inventory, BlockPos terminalPos, Level level) {
        super(ExampleMod.TERMINAL_MENU.get(), id);
        this.playerInventory = inventory;
        this.level = level;
        this.terminalPos = terminalPos;

        // Grid slot i maps to row i / 3 and column i % 3 on an 18-pixel pitch; for example slot 4
        // (row 1, column 1) sits at (54 + 18, 113 + 18) = (72, 131).
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                m_38897_(new Slot(crafting, col + row * 3, CRAFTING_X + col * 18, CRAFTING_Y + row * 18));
            }
        }
        // Added right after the nine grid slots, so its menu index equals CRAFTING_SLOT_COUNT,
        // which m_150399_ and craftMass rely on.
        m_38897_(new ResultSlot(inventory.f_35978_, crafting, result, 0, RESULT_X, RESULT_Y));
        addPlayerInventory(inventory);
        // Viewer registration happens only on the server, and only if a connector block entity is
        // reachable from the terminal when the menu opens.
        if (!level.f_46443_) {
            ConnectorBlockEntity connector = connectorEntity();
            if (connector != null) connector.registerViewer(this);
        }
    }

    private void addPlayerInventory(Inventory inventory) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Container indexes 9-35 are the main inventory rows; the hotbar loop below adds
                // container indexes 0-8 after them, giving menu indexes 37-45.
                m_38897_(new Slot(inventory, col + row * 9 + 9, PLAYER_INVENTORY_X + col * 18, PLAYER_INVENTORY_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, PLAYER_HOTBAR_X + col * 18, PLAYER_HOTBAR_Y));
        }
    }

    @Override
    public void m_6199_(Container container) {
        super.m_6199_(container);
        // The recipe lookup runs only on the server and only when the grid itself changed;
        // otherwise the result slot is left as it is.
        if (container != crafting || level.f_46443_) return;
        level.m_7465_().m_44015_(RecipeType.f_44107_, crafting, level).ifPresentOrElse(recipe -> {
            result.m_6029_(recipe);
            // The assembled output is copied before it goes into the result slot.
            result.m_6836_(0, recipe.m_5874_(crafting).m_41777_());
        }, () -> result.m_6836_(0, ItemStack.f_41583_));
    }

    public List<NetworkStorage.Entry> getEntries() {
        return entries;
    }

    public void setEntries(List<NetworkStorage.Entry> entries) {
        // Stores a fresh list, so later applyStorageDelta edits do not touch the caller's list.
        this.entries = new ArrayList<>(entries);
        entriesVersion++;
    }

    public long entriesVersion() {
        return entriesVersion;
    }

    /**
     * Finds the entry with this id and adds delta to its count; if the count drops to zero or
     * below, the entry is removed. For example, a count of 5 with delta -5 gives 0, so the entry
     * is removed. An unknown id is added from a copy of the template only when delta is positive;
     * otherwise the call changes nothing.
     */
    public void applyStorageDelta(int id, ItemStack template, long delta) {
        for (int i = 0; i < entries.size(); i++) {
            NetworkStorage.Entry entry = entries.get(i);
            if (entry.id() == id) {
                long next = entry.count() + delta;
                if (next <= 0) {
                    entries.remove(i);
                } else {
                    entries.set(i, new NetworkStorage.Entry(entry.id(), entry.stack(), next));
                }
                entriesVersion++;
                return;
            }
        }
        if (delta > 0) {
            entries.add(new NetworkStorage.Entry(id, template.m_41777_(), delta));
            entriesVersion++;
        }
    }

    public void sendStorageDelta(int id, StoredItemKey key, long delta) {
        // Deltas are sent only from the server, and only when this menu belongs to a ServerPlayer.
        if (level.f_46443_ || !(playerInventory.f_35978_ instanceof ServerPlayer player)) return;
        ModNetwork.sendDelta(player, this, id, key, delta);
    }

    @Override
    public void m_38946_() {
        super.m_38946_();
        // The first broadcast on the server loads the full network snapshot (empty if no connector
        // is found) and sends it once; initialSyncSent keeps later broadcasts from repeating it.
        if (!level.f_46443_ && !initialSyncSent && playerInventory.f_35978_ instanceof ServerPlayer player) {
            BlockPos connector = connector();
            entries = connector == null ? new ArrayList<>() : NetworkStorage.snapshot(level, connector);
            ModNetwork.sendInitialSync(player, this);
            initialSyncSent = true;
        }
    }

    public TerminalMenu remoteAccess() {
        remoteAccess = true;
        return this;
    }

    public BlockPos getTerminalPos() {
        return terminalPos;
    }

    public void extractToPlayer(ItemStack template, int amount) {
        BlockPos connector = connector();
        // Works only when the cursor is empty, the template is not empty, a connector exists and
        // the player is a ServerPlayer.
        if (connector == null || template.m_41619_() || !m_142621_().m_41619_() || !(playerInventory.f_35978_ instanceof ServerPlayer)) return;
        // The request is clamped to 0 up to the template's maximum stack size; for example, 100 of
        // a 16-stack item becomes 16, and a negative amount becomes 0 and extracts nothing.
        int wanted = Math.min(Math.max(amount, 0), template.m_41741_());
        if (wanted > 0) {
            ItemStack stack = NetworkStorage.extract(level, connector, template, wanted);
            if (!stack.m_41619_()) {
                stack.m_41764_(Math.min(stack.m_41613_(), template.m_41741_()));
                m_142503_(stack);
            }
        }
        // The cursor is re-sent even when nothing was extracted, so the client's cursor state
        // matches the server.
        if (playerInventory.f_35978_ instanceof ServerPlayer player) {
            ModNetwork.sendCursor(player, this);
        }
        m_38946_();
    }

    public void extractToPlayer(int id, Item item, int amount, boolean intoInventory) {
        ConnectorBlockEntity connector = connectorEntity();
        // Cursor mode needs an empty cursor; inventory mode does not look at the cursor at all.
        if (connector == null || (!intoInventory && !m_142621_().m_41619_()) || !(playerInventory.f_35978_ instanceof ServerPlayer)) return;
        StoredItemKey key = connector.keyForId(id);
        // The client's id is trusted only when the connector's key for that id has the same item;
        // otherwise the lookup falls back to any stack of that item below.
        ItemStack stack = key != null && key.item() == item
                ? NetworkStorage.extract(level, connector.m_58899_(), key.createStack(1), amount)
                : ItemStack.f_41583_;
        // The fallback is skipped when the requested item is Items.f_41852_.
        if (stack.m_41619_() && item != Items.f_41852_) {
            stack = NetworkStorage.extractMatchingItem(level, connector.m_58899_(), item, amount);
        }
        if (stack.m_41619_()) return;
        if (intoInventory) {
            // Whatever does not fit in the inventory goes back into the network, and anything the
            // network also rejects goes to the player through m_36176_, so the extracted items are
            // not lost.
            playerInventory.m_36054_(stack);
            if (!stack.m_41619_()) {
                ItemStack leftover = NetworkStorage.insert(level, connector.m_58899_(), stack);
                if (!leftover.m_41619_()) playerInventory.f_35978_.m_36176_(leftover, false);
            }
        } else {
            m_142503_(stack);
        }
        // Only cursor mode changes the cursor, so only that mode re-sends it.
        if (!intoInventory && playerInventory.f_35978_ instanceof ServerPlayer player) {
            ModNetwork.sendCursor(player, this);
        }
        m_38946_();
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Cleanup runs only on the server; the client menu simply closes.
        if (level.f_46443_) return;
        ConnectorBlockEntity connector = connectorEntity();
        if (connector != null) connector.unregisterViewer(this);
        BlockPos connectorPos = connector();
        // Each grid stack is copied before its slot is cleared, then goes to the network when a
        // connector exists; any remainder goes to the player.
        for (int i = 0; i < crafting.m_6643_(); i++) {
            ItemStack stack = crafting.m_8020_(i).m_41777_();
            if (stack.m_41619_()) continue;
            crafting.m_6836_(i, ItemStack.f_41583_);
            if (connectorPos != null) stack = NetworkStorage.insert(level, connectorPos, stack);
            if (!stack.m_41619_()) player.m_36176_(stack, false);
        }
    }

    public void depositCarriedItem() {
        // The central-control item is never stored in the network through this path.
        if (isCentralControl(m_142621_())) return;
        BlockPos connector = connector();
        if (connector == null || m_142621_().m_41619_()) return;
        ItemStack remainder = NetworkStorage.insert(level, connector, m_142621_());
        // The network's remainder replaces the carried stack, so anything it cannot take stays on
        // the cursor.
        m_142503_(remainder);
        if (playerInventory.f_35978_ instanceof ServerPlayer player) ModNetwork.sendCursor(player, this);
        m_38946_();
    }

    public void clearCraftingGrid() {
        BlockPos connector = connector();
        for (int i = 0; i < CRAFTING_SLOT_COUNT; i++) {
            ItemStack stack = crafting.m_8020_(i).m_41777_();
            if (stack.m_41619_()) continue;
            crafting.m_6836_(i, ItemStack.f_41583_);
            // Central-control items and a missing connector both skip the network, and the stack
            // goes straight to the inventory, with any overflow passed to m_36176_.
            ItemStack remainder = isCentralControl(stack) || connector == null
                    ? stack
                    : NetworkStorage.insert(level, connector, stack);
            playerInventory.m_36054_(remainder);
            if (!remainder.m_41619_()) playerInventory.f_35978_.m_36176_(remainder, false);
        }
        // Recomputes the result slot now that the grid is empty.
        m_6199_(crafting);
        m_38946_();
    }

    public void transferRecipe(List<JeiRecipeTransferPacket.IngredientSlot> ingredients) {
        // Rejects the request unless it has exactly nine entries with distinct slot indexes from 0
        // to 8, so each grid slot is assigned once; this check runs before the grid is touched.
        if (ingredients.size() != CRAFTING_SLOT_COUNT) return;
        boolean[] usedSlots = new boolean[CRAFTING_SLOT_COUNT];
        for (JeiRecipeTransferPacket.IngredientSlot entry : ingredients) {
            int slotIndex = entry.slotIndex();
            if (slotIndex < 0 || slotIndex >= CRAFTING_SLOT_COUNT || usedSlots[slotIndex]) return;
            usedSlots[slotIndex] = true;
        }

        BlockPos connector = connector();
        // Empties the current grid first, sending items to the network if possible, then to the
        // inventory, and any leftover to the player.
        for (int i = 0; i < CRAFTING_SLOT_COUNT; i++) {
            ItemStack stack = crafting.m_8020_(i).m_41777_();
            if (stack.m_41619_()) continue;
            crafting.m_6836_(i, ItemStack.f_41583_);
            ItemStack remainder = connector == null ? stack : NetworkStorage.insert(level, connector, stack);
            playerInventory.m_36054_(remainder);
            if (!remainder.m_41619_()) playerInventory.f_35978_.m_36176_(remainder, false);
        }

        for (JeiRecipeTransferPacket.IngredientSlot entry : ingredients) {
            int slotIndex = entry.slotIndex();
            Ingredient ingredient = entry.ingredient();
            // Each non-empty ingredient takes one matching item from the network first, then from
            // the player's inventory; the empty ingredient leaves its slot empty.
            ItemStack stack = connector == null || ingredient == Ingredient.f_43901_
                    ? ItemStack.f_41583_
                    : NetworkStorage.extractMatching(level, connector, ingredient::test, 1);
            if (stack.m_41619_() && ingredient != Ingredient.f_43901_) stack = removeFromPlayerInventory(ingredient);
            if (!stack.m_41619_()) crafting.m_6836_(slotIndex, stack);
        }
        m_6199_(crafting);
        m_38946_();
    }

    /**
     * Scans inventory indexes in ascending order and takes a single item from the first stack the
     * ingredient accepts, shrinking that slot by one; returns an empty stack if nothing matches.
     */
    private ItemStack removeFromPlayerInventory(Ingredient ingredient) {
        for (int i = 0; i < playerInventory.m_6643_(); i++) {
            ItemStack stack = playerInventory.m_8020_(i);
            if (stack.m_41619_() || !ingredient.test(stack)) continue;
            ItemStack taken = stack.m_41777_();
            taken.m_41764_(1);
            stack.m_41774_(1);
            playerInventory.m_6836_(i, stack);
            return taken;
        }
        return ItemStack.f_41583_;
    }

    // Tops up each grid slot from network storage by the amount consumed since the last snapshot.
    private void triggerAutoRefill() {
        ItemStack[] before = autoRefillSnapshot;
        autoRefillSnapshot = null;
        // The snapshot is cleared before the checks, so each snapshot is used at most once, even
        // on the client or with no connector.
        if (level.f_46443_ || before == null) return;
        BlockPos connector = connector();
        if (connector == null) return;

        for (int i = 0; i < CRAFTING_SLOT_COUNT; i++) {
            ItemStack oldStack = before[i];
            ItemStack currentStack = crafting.m_8020_(i);
            if (oldStack.m_41619_() || isCentralControl(oldStack)) continue;

            // Consumed is the old count minus the current count when the same item is still there,
            // or the whole old count when it is not; for example, 5 planks down to 4 gives 1, and
            // 5 planks replaced by a bucket gives 5.
            int consumed = oldStack.m_41613_() - (ItemStack.m_150942_(oldStack, currentStack) ? currentStack.m_41613_() : 0);
            if (consumed <= 0) continue;

            // Extracts using the old stack as template, so the replacement matches what was in the
            // slot before.
            ItemStack replacement = NetworkStorage.extract(level, connector, oldStack, consumed);
            if (replacement.m_41619_()) continue;
            if (currentStack.m_41619_()) {
                crafting.m_6836_(i, replacement);
            } else if (ItemStack.m_150942_(currentStack, replacement)) {
                currentStack.m_41769_(replacement.m_41613_());
                crafting.m_6836_(i, currentStack);
            } else {
                ItemStack leftover = NetworkStorage.insert(level, connector, currentStack.m_41777_());
                playerInventory.m_36054_(leftover);
                if (!leftover.m_41619_()) playerInventory.f_35978_.m_36176_(leftover, false);
                crafting.m_6836_(i, replacement);
            }
        }
        m_6199_(crafting);
    }

    private ItemStack[] captureCraftingGrid() {
        ItemStack[] stacks = new ItemStack[CRAFTING_SLOT_COUNT];
        for (int i = 0; i < CRAFTING_SLOT_COUNT; i++) {
            stacks[i] = crafting.m_8020_(i).m_41777_();
        }
        return stacks;
    }

    private boolean isCentralControl(ItemStack stack) {
        return !stack.m_41619_() && stack.m_150930_(ExampleMod.CENTRAL_CONTROL.get());
    }

    private BlockPos connector() {
        return NetworkStorage.findConnector(level, terminalPos);
    }

    private ConnectorBlockEntity connectorEntity() {
        BlockPos pos = connector();
        // Returns null when no connector position is found or the block entity there is not a
        // ConnectorBlockEntity.
        return pos == null ? null : level.m_7702_(pos) instanceof ConnectorBlockEntity entity ? entity : null;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= f_38839_.size()) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        // A quick-move on the result slot hands off to a batch craft of up to 64 items and always
        // reports an empty stack, so the caller does not repeat the move.
        if (slot instanceof ResultSlot) {
            craftMass(64, player);
            return ItemStack.f_41583_;
        }
        ItemStack original = slot.m_7993_().m_41777_();
        if (index < CRAFTING_SLOT_COUNT) {
            // Grid items move into menu slots 10-45 (the player's inventory), filling from the
            // high end first.
            if (!m_38903_(slot.m_7993_(), 10, 46, true)) return ItemStack.f_41583_;
        } else if (index < 46) {
            // Quick-moving from the player's inventory sends the stack into network storage
            // instead of the grid, unless it is the central-control item or no connector exists.
            if (isCentralControl(slot.m_7993_())) return ItemStack.f_41583_;
            if (connector() == null) return ItemStack.f_41583_;
            ItemStack remainder = NetworkStorage.insert(level, connector(), slot.m_7993_().m_41777_());
            // If the network accepted nothing, the slot is left as it is and no move is reported.
            if (remainder.m_41613_() == slot.m_7993_().m_41613_()) return ItemStack.f_41583_;
            slot.m_5852_(remainder);
        } else {
            return ItemStack.f_41583_;
        }
        if (slot.m_7993_().m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return original;
    }

    /**
     * Caps the batch at 64 crafts, then lowers that cap to what the network and the grid can
     * supply, tops up each grid slot to that level, and repeatedly takes the result until the
     * output total would pass the requested amount.
     */
    public void craftMass(int amount, Player player) {
        if (level.f_46443_ || amount <= 0) return;
        int maxCrafts = Math.min(amount, 64);

        // Kept in case no craft happens; each loop iteration below takes its own snapshot.
        autoRefillSnapshot = captureCraftingGrid();

        BlockPos connector = connector();
        Map<StoredItemKey, Integer> gridUsage = new HashMap<>();
        Map<StoredItemKey, Integer> gridMinimumCount = new HashMap<>();
        // gridUsage counts how many grid slots hold each item kind, and gridMinimumCount keeps the
        // smallest stack of that kind in the grid.
        for (int i = 0; i < CRAFTING_SLOT_COUNT; i++) {
            ItemStack stack = crafting.m_8020_(i);
            if (stack.m_41619_()) continue;
            StoredItemKey key = StoredItemKey.of(stack);
            gridUsage.merge(key, 1, Integer::sum);
            gridMinimumCount.merge(key, stack.m_41613_(), Math::min);
        }

        if (connector != null) {
            // Limit the craft count by what the network can supply for each ingredient.
            Map<StoredItemKey, Long> available = new HashMap<>();
            for (NetworkStorage.Entry entry : NetworkStorage.snapshot(level, connector)) {
                available.merge(StoredItemKey.of(entry.stack()), entry.count(), Long::sum);
            }
            for (Map.Entry<StoredItemKey, Integer> usage : gridUsage.entrySet()) {
                long entryAvailable = available.getOrDefault(usage.getKey(), 0L);
                int currentMinimum = gridMinimumCount.get(usage.getKey());
                // Crafts supported by one kind equal the network supply split across its slots
                // plus the thinnest grid stack; for example, 30 planks in the network, used by 3
                // slots with a smallest stack of 2, allow 30 / 3 + 2 = 12 crafts.
                int capacity = (int) Math.min(Integer.MAX_VALUE, entryAvailable / usage.getValue() + currentMinimum);
                maxCrafts = Math.min(maxCrafts, capacity);
            }
        }

        if (connector != null) {
        for (int i = 0; i < CRAFTING_SLOT_COUNT; i++) {
            Slot slot = f_38839_.get(i);
            ItemStack current = slot.m_7993_();
            if (current.m_41619_()) continue;
            // Raises each slot to the craft cap, but never past the item's stack limit; for
            // example, a cap of 12 with 2 in the slot extracts 10 more.
            int needed = Math.min(maxCrafts, current.m_41741_()) - current.m_41613_();
            if (needed <= 0) continue;
            ItemStack extracted = NetworkStorage.extract(level, connector, current, needed);
            if (!extracted.m_41619_()) {
                current.m_41769_(extracted.m_41613_());
                slot.m_6654_();
            }
        }
        }
        m_6199_(crafting);

        Slot resultSlot = f_38839_.get(CRAFTING_SLOT_COUNT);
        // Limits total output items, not crafts; with 3 items per craft and an amount of 64, 21
        // crafts yield 63, and the next would pass 64, so the loop stops there.
        int maxTotal = Math.min(Math.max(amount, 0), 64);
        int craftedTotal = 0;

        while (resultSlot.m_6657_() && craftedTotal < maxTotal) {
            ItemStack stack = resultSlot.m_7993_();
            int resultCount = stack.m_41613_();
            ItemStack toTake = stack.m_41777_();
            ItemStack toMove = toTake.m_41777_();
            if (craftedTotal + resultCount > maxTotal) break;
            // The result copy goes to the player's inventory first, then to the network, with
            // anything left over passed to m_36176_.
            if (!m_38903_(toMove, 10, 46, true)) break;
            if (!toMove.m_41619_() && connector != null) toMove = NetworkStorage.insert(level, connector, toMove);
            if (!toMove.m_41619_()) player.m_36176_(toMove, false);

            // The snapshot is retaken just before the take, so the remainder check and the refill
            // compare against the grid as it was for this one craft.
            autoRefillSnapshot = captureCraftingGrid();
            resultSlot.m_142406_(player, toTake);
            // Must run before triggerAutoRefill, which clears the snapshot this method reads.
            moveCraftingRemaindersToPlayer(player);
            triggerAutoRefill();
            m_6199_(crafting);
            craftedTotal += resultCount;
        }
        // Only acts when no craft happened and the first snapshot is still set; otherwise the
        // snapshot is already null and this call returns at once.
        triggerAutoRefill();
        m_6199_(crafting);
    }

    private void moveCraftingRemaindersToPlayer(Player player) {
        BlockPos connector = connector();
        for (int i = 0; i < CRAFTING_SLOT_COUNT; i++) {
            ItemStack remainder = crafting.m_8020_(i);
            ItemStack previous = autoRefillSnapshot[i];
            // A slot still holding the same item as before the craft is treated as a leftover
            // ingredient and kept; only a different item, such as a recipe remainder, is moved
            // out.
            if (remainder.m_41619_() || (!previous.m_41619_() && ItemStack.m_150942_(previous, remainder))) continue;
            remainder = remainder.m_41777_();
            crafting.m_6836_(i, ItemStack.f_41583_);
            playerInventory.m_36054_(remainder);
            if (remainder.m_41619_()) continue;
            if (connector != null) remainder = NetworkStorage.insert(level, connector, remainder);
            if (!remainder.m_41619_()) player.m_36176_(remainder, false);
        }
    }

    @Override
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Plain clicks on the result slot are bracketed with a snapshot and a refill; quick-moves
        // are excluded because they go through craftMass, which handles its own snapshots.
        if (slotId == CRAFTING_SLOT_COUNT && clickType != ClickType.QUICK_MOVE) {
            autoRefillSnapshot = captureCraftingGrid();
        }
        super.m_150399_(slotId, button, clickType, player);
        if (slotId == CRAFTING_SLOT_COUNT && clickType != ClickType.QUICK_MOVE) {
            triggerAutoRefill();
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // Remote access skips the reach check; otherwise the player must be within the 64.0 limit
        // measured from the centre of the terminal block, offset by 0.5 on each axis.
        return remoteAccess || player.m_20275_(terminalPos.m_123341_() + 0.5D, terminalPos.m_123342_() + 0.5D, terminalPos.m_123343_() + 0.5D) <= 64.0D;
    }
}
