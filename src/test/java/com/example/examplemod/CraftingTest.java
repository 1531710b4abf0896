/*
 * Tests the terminal's 3x3 crafting grid, which is client menu slots 0 to 8 with the result in
 * slot 9. fill puts the items on the cursor and then right-clicks one into each grid slot. press
 * clicks screen buttons at fixed offsets: (160, 112) empties the grid, while (160, 130) and (160,
 * 142) craft in bulk. The tests cover refilling the grid from the network after a take,
 * shift-click crafting, stack-size limits, and returned empty buckets. They also cover where items
 * go when the network or the inventory runs out of room.
 */
package com.example.examplemod;

import static com.example.examplemod.Game.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CraftingTest {
    /** The player carries the items from the inventory and places one in each grid slot, as right clicks do. */
    private static void fill(Game game, Item item, int... gridSlots) {
        // Placing exactly as many items as there are grid slots leaves the cursor empty
        // afterwards; menu slot 45 shows inventory slot 8.
        game.player.m_150109_().f_35974_.set(8, stack(item, gridSlots.length));
        game.clickSlot(45, 0);
        for (int slot : gridSlots) game.clickSlot(slot, 1);
    }

    private static String slot(Game game, int index) {
        return game.clientMenu().f_38839_.get(index).m_7993_().toString();
    }

    private static void press(Game game, int x, int y) {
        game.screen().m_6375_(game.screen().leftPos() + x, game.screen().topPos() + y, 0);
    }

    @Test
    void gridShowsTheResultTakingItRefillsFromTheNetworkAndXEmptiesIt() throws Exception {
        Game game = new Game();
        game.open(game.system(stack(Items.OAK_PLANKS, 10)));
        fill(game, Items.OAK_PLANKS, 0);
        // One plank matches no recipe, so the result slot stays empty; a second plank below it
        // (slot 3) makes 4 sticks.
        assertEquals("0 minecraft:air", slot(game, 9));
        fill(game, Items.OAK_PLANKS, 3);
        assertEquals("4 minecraft:stick", slot(game, 9));

        // Taking the result uses one plank from each slot, and each slot is refilled from the
        // network, which drops from 10 to 8.
        game.clickSlot(9, 0);
        assertEquals("4 minecraft:stick", game.clientMenu().m_142621_().toString());
        assertEquals("1 minecraft:oak_planks", slot(game, 0));
        assertEquals("1 minecraft:oak_planks", slot(game, 3));
        assertEquals(List.of("item.minecraft.oak_planks x8"), game.listed());

        game.clickCell(0, 0);
        // The carried sticks were stored by the clickCell above. A central control in grid slot 8
        // is not stored by the X button and goes to inventory slot 0, while both planks return to
        // the network (x10).
        fill(game, ExampleMod.CENTRAL_CONTROL.get(), 8);
        press(game, 160, 112);
        assertEquals("0 minecraft:air", slot(game, 0));
        assertEquals("0 minecraft:air", slot(game, 9));
        assertEquals(List.of("item.minecraft.oak_planks x10", "item.minecraft.stick x4"), game.listed());
        assertEquals(ExampleMod.CENTRAL_CONTROL.get(), game.player.m_150109_().f_35974_.get(0).m_41720_());
    }

    @Test
    void shiftClickAndTheButtonsCraftInBulkAsFarAsTheNetworkSupplies() throws Exception {
        Game game = new Game();
        game.open(game.system(stack(Items.OAK_PLANKS, 64)));
        fill(game, Items.OAK_PLANKS, 1);
        fill(game, Items.OAK_PLANKS, 4);
        game.client.shiftDown = true;
        // The network holds 64 planks and the grid holds 2. Sixteen crafts use 32 planks and make
        // 64 sticks in inventory slot 8. The other 34 planks sit in the grid, 17 in each slot, and
        // the list is empty.
        game.clickSlot(9, 0);
        Inventory inventory = game.client.f_91074_.m_150109_();
        assertEquals("64 minecraft:stick", inventory.f_35974_.get(8).toString());
        assertEquals("17 minecraft:oak_planks", slot(game, 1));
        assertTrue(game.listed().isEmpty());

        game.client.shiftDown = false;
        press(game, 160, 130);
        // The 130 button makes 16 sticks, which is 4 crafts, taking each grid slot from 17 to 13.
        assertEquals("16 minecraft:stick", inventory.f_35974_.get(7).toString());
        ModNetwork.CHANNEL.sendToServer(new CraftRequestPacket(8));
        // The request carrying 8 changes nothing: slot 4 stays at the 13 the button left.
        assertEquals("13 minecraft:oak_planks", slot(game, 4));
        press(game, 160, 142);
        assertEquals("0 minecraft:air", slot(game, 4));
        assertEquals("64 minecraft:stick", inventory.f_35974_.get(7).toString());
        // The 142 button crafts all 13 remaining pairs, making 52 sticks: 48 fill slot 7 to 64 and
        // 4 go to slot 6.
        assertEquals("4 minecraft:stick", inventory.f_35974_.get(6).toString());
    }

    @Test
    void shiftClickStoresWhatTheInventoryCannotTakeAndBulkCraftingKeepsStacksWithinTheirSize() throws Exception {
        Game game = new Game();
        game.open(game.system());
        fill(game, Items.OAK_PLANKS, 0, 3);
        Inventory inventory = game.player.m_150109_();
        for (int i = 0; i < 36; i++) inventory.f_35974_.set(i, stack(Items.STONE, 64));
        inventory.f_35974_.set(0, stack(Items.STICK, 62));
        game.client.shiftDown = true;
        game.clickSlot(9, 0);
        // One craft makes 4 sticks. Two fill slot 0 from 62 to 64, and with the rest of the
        // inventory full of stone, the other two go to the network.
        assertEquals("64 minecraft:stick", inventory.f_35974_.get(0).toString());
        assertEquals(List.of("item.minecraft.stick x2"), game.listed());

        // bulk crafting grows no grid stack past its size: a milk bucket stays one, refilled after each cake
        ItemStack[] chest = new ItemStack[12];
        for (int i = 0; i < 9; i++) chest[i] = stack(Items.MILK_BUCKET, 1);
        chest[9] = stack(Items.SUGAR, 6);
        chest[10] = stack(Items.EGG, 3);
        chest[11] = stack(Items.WHEAT, 9);
        game = new Game();
        game.open(game.system(chest));
        for (int slot = 0; slot < 3; slot++) fill(game, Items.MILK_BUCKET, slot);
        fill(game, Items.SUGAR, 3, 5);
        fill(game, Items.EGG, 4);
        fill(game, Items.WHEAT, 6, 7, 8);
        inventory = game.player.m_150109_();
        // Only inventory slots 0 and 1 stay free for the cake and what comes out of the grid.
        for (int i = 2; i < 36; i++) inventory.f_35974_.set(i, stack(Items.STONE, 64));
        press(game, 160, 130);
        assertEquals("1 minecraft:cake", inventory.f_35974_.get(1).toString());
        assertEquals("1 minecraft:milk_bucket", slot(game, 0));
        assertEquals("item.minecraft.milk_bucket x6", game.listed().get(0));
    }

    @Test
    void emptyBucketsGoToTheInventoryThenTheNetwork() throws Exception {
        Game game = new Game();
        game.open(game.system());
        for (int slot = 0; slot < 3; slot++) fill(game, Items.MILK_BUCKET, slot);
        fill(game, Items.SUGAR, 3, 5);
        fill(game, Items.EGG, 4);
        fill(game, Items.WHEAT, 6, 7, 8);
        assertEquals("1 minecraft:cake", slot(game, 9));
        Inventory inventory = game.player.m_150109_();
        for (int i = 0; i < 36; i++) inventory.f_35974_.set(i, stack(Items.STONE, 64));
        inventory.f_35974_.set(30, ItemStack.f_41583_);
        inventory.f_35974_.set(31, stack(Items.BUCKET, 15));

        // The cake takes the empty slot 30, and one of the three empty buckets fills slot 31 from
        // 15 to 16. The other two go to the network.
        press(game, 160, 142);
        assertEquals("1 minecraft:cake", inventory.f_35974_.get(30).toString());
        assertEquals("16 minecraft:bucket", inventory.f_35974_.get(31).toString());
        assertEquals(List.of("item.minecraft.bucket x2"), game.listed());
    }

    @Test
    void shiftClickingTheGridMovesToTheInventoryAndClosingStoresTheGrid() throws Exception {
        Game game = new Game();
        ItemStack[] chest = new ItemStack[27];
        for (int i = 0; i < 27; i++) chest[i] = stack(Items.STONE, 64);
        chest[26] = stack(Items.DIAMOND, 63);
        game.open(game.system(chest));
        fill(game, Items.STICK, 0);
        game.client.shiftDown = true;
        // Shift-clicking a grid slot moves its stick into the inventory even though the network is
        // full.
        game.clickSlot(0, 0);
        assertEquals("1 minecraft:stick", game.player.m_150109_().f_35974_.get(8).toString());

        game.client.shiftDown = false;
        fill(game, Items.DIAMOND, 1, 2);
        game.client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        // Closing the screen stores the grid: one diamond tops chest slot 26 up to 64 and the
        // other is dropped.
        assertEquals(64, ((ChestBlockEntity) game.level.m_7702_(new BlockPos(0, 64, 0))).m_8020_(26).m_41613_());
        assertEquals("[1 minecraft:diamond]", game.level.droppedItems.toString());

        // X with the network full and room in the inventory for only part of a grid stack: the rest is dropped
        chest[26] = stack(Items.STONE, 64);
        game = new Game();
        game.open(game.system(chest));
        fill(game, Items.DIAMOND, 1, 1);
        for (int i = 0; i < 36; i++) game.player.m_150109_().f_35974_.set(i, stack(Items.STONE, 64));
        game.player.m_150109_().f_35974_.set(0, stack(Items.DIAMOND, 63));
        // The X button puts one diamond into inventory slot 0 (63 to 64), and the second has
        // nowhere to go, so it is dropped.
        press(game, 160, 112);
        assertEquals("[1 minecraft:diamond]", game.level.droppedItems.toString());
    }
}
