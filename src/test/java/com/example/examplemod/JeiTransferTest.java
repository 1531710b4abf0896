/*
 * Tests recipe transfer into the terminal's crafting grid, both through JeiRuntime.transferButton
 * and through JeiRecipeTransferPacket messages built by transfer. Ingredients come from the
 * network first and then from the player's inventory. The grid is cleared before it is filled, and
 * what neither the network nor the inventory takes is dropped. A check that does not fill the grid
 * reports missing materials. A malformed packet fails to decode, and a packet for another
 * container id changes nothing.
 */
package com.example.examplemod;

import static com.example.examplemod.Game.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.JeiRuntime;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import org.junit.jupiter.api.Test;

class JeiTransferTest {
    private static final String AIR = "0 minecraft:air";
    private static final String PLANK = "1 minecraft:oak_planks";

    private static List<String> grid(Game game) {
        List<String> slots = new ArrayList<>();
        for (int i = 0; i < 9; i++) slots.add(game.clientMenu().f_38839_.get(i).m_7993_().toString());
        return slots;
    }

    private static CraftingRecipe recipe(Game game, String name) {
        return (CraftingRecipe) game.level.m_7465_().byKey(name);
    }

    /** The message the handler sends: these items in the first slots, the rest empty. */
    private static JeiRecipeTransferPacket transfer(int containerId, Item... items) {
        List<JeiRecipeTransferPacket.IngredientSlot> slots = new ArrayList<>();
        // Every one of the nine grid indices is sent; the ones past the given items carry the
        // empty ingredient.
        for (int i = 0; i < 9; i++) slots.add(new JeiRecipeTransferPacket.IngredientSlot(i, i < items.length ? Ingredient.of(items[i]) : Ingredient.f_43901_));
        return new JeiRecipeTransferPacket(containerId, slots);
    }

    @Test
    void transferFillsTheGridFromTheNetworkShapedRecipesCentredElseFromTheInventory() throws Exception {
        Game game = new Game();
        game.open(game.system(stack(Items.OAK_PLANKS, 6), stack(Items.IRON_INGOT, 1)));
        assertNull(JeiRuntime.transferButton(recipe(game, "crafting_table"), true));
        // The crafting table's 2x2 shape fills slots 0, 1, 3 and 4, taking the network's planks
        // from 6 to 2.
        assertEquals(List.of(PLANK, PLANK, AIR, PLANK, PLANK, AIR, AIR, AIR, AIR), grid(game));
        assertEquals("1 minecraft:crafting_table", game.clientMenu().f_38839_.get(9).m_7993_().toString());

        assertNull(JeiRuntime.transferButton(recipe(game, "stick"), true));
        // The grid is cleared back to the network (2 + 4 = 6), then the stick's two planks go into
        // the middle column (slots 1 and 4), leaving 4.
        assertEquals(List.of(AIR, PLANK, AIR, AIR, PLANK, AIR, AIR, AIR, AIR), grid(game));
        assertEquals("item.minecraft.oak_planks x4", game.listed().get(0));

        game.player.m_150109_().f_35974_.set(3, stack(Items.FLINT, 2));
        ModNetwork.CHANNEL.sendToServer(transfer(game.clientMenu().f_38840_, Items.IRON_INGOT, Items.FLINT));
        // The iron ingot comes from the network and the flint from inventory slot 3 (2 to 1); the
        // earlier planks are back in the network.
        assertEquals(List.of("1 minecraft:iron_ingot", "1 minecraft:flint", AIR, AIR, AIR, AIR, AIR, AIR, AIR), grid(game));
        assertEquals("1 minecraft:flint", game.player.m_150109_().f_35974_.get(3).toString());
        assertEquals(List.of("item.minecraft.oak_planks x6"), game.listed());

        // the grid is cleared first: what neither the full network nor the inventory takes is dropped
        ItemStack[] chest = new ItemStack[27];
        for (int i = 0; i < 27; i++) chest[i] = stack(Items.STONE, 64);
        game = new Game();
        game.open(game.system(chest));
        game.player.m_150109_().f_35974_.set(8, stack(Items.DIAMOND, 2));
        game.clickSlot(45, 0);
        // Both diamonds picked up from inventory slot 8 are placed in grid slot 0 with one left
        // click.
        game.clickSlot(0, 0);
        for (int i = 0; i < 36; i++) game.player.m_150109_().f_35974_.set(i, stack(Items.STONE, 64));
        game.player.m_150109_().f_35974_.set(0, stack(Items.DIAMOND, 63));
        ModNetwork.CHANNEL.sendToServer(transfer(game.clientMenu().f_38840_, Items.STICK));
        // The stick is nowhere to be had, so only clearing happens: one diamond fills inventory
        // slot 0 to 64 and the other is dropped.
        assertEquals("[1 minecraft:diamond]", game.level.droppedItems.toString());
    }

    @Test
    void checkSaysMissingMaterialsUntilTheNetworkHoldsEveryIngredient() throws Exception {
        Game game = new Game();
        game.open(game.system(stack(Items.OAK_PLANKS, 3)));
        // Three planks are one short of the crafting table's four, so the check reports a
        // user-facing error and leaves the grid empty.
        IRecipeTransferError error = JeiRuntime.transferButton(recipe(game, "crafting_table"), true);
        assertEquals(IRecipeTransferError.Type.USER_FACING, error.getType());
        assertEquals("Missing materials in the network", error.getTooltip().get(0).getString());
        assertEquals(List.of(AIR, AIR, AIR, AIR, AIR, AIR, AIR, AIR, AIR), grid(game));

        game.player.m_150109_().f_35974_.set(1, stack(Items.OAK_PLANKS, 1));
        game.clickSlot(38, 0);
        // A fourth plank moved from inventory slot 1 into the network makes the next check pass.
        game.clickCell(0, 0);
        assertNull(JeiRuntime.transferButton(recipe(game, "crafting_table"), false));
    }

    @Test
    void malformedOrForeignTransfersAreRefused() throws Exception {
        // Each row starts with the number written after container id 1, then the grid index of
        // each entry: a count of 10, an index of 9, and index 4 given twice.
        int[][] malformed = {{10}, {1, 9}, {2, 4, 4}};
        for (int[] slots : malformed) {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer()).writeInt(1).m_130130_(slots[0]);
            for (int i = 1; i < slots.length; i++) Ingredient.f_43901_.m_43923_(buffer.m_130130_(slots[i]));
            assertThrows(DecoderException.class, () -> JeiRecipeTransferPacket.decode(buffer));
        }

        Game game = new Game();
        game.open(game.system(stack(Items.OAK_PLANKS, 9)));
        // A container id one off from the open menu's is refused, and the grid stays empty.
        ModNetwork.CHANNEL.sendToServer(transfer(game.clientMenu().f_38840_ + 1, Items.OAK_PLANKS));
        assertEquals(List.of(AIR, AIR, AIR, AIR, AIR, AIR, AIR, AIR, AIR), grid(game));
    }
}
