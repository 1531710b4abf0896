/*
 * Carries a client's request to fill the crafting grid: a container id plus a list of
 * crafting-slot indices, each paired with an Ingredient. encode writes the id, the list size and
 * then each slot and ingredient pair in order, and decode reads them back in that same order.
 * decode rejects a count above TerminalMenu.CRAFTING_SLOT_COUNT, and any slot index that is out of
 * range or repeated. handle passes the list to the sender's open TerminalMenu on the server
 * thread.
 */
package com.example.examplemod;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.network.NetworkEvent;

public class JeiRecipeTransferPacket {
	private final int containerId;
	private final List<IngredientSlot> ingredients;

	public JeiRecipeTransferPacket(int containerId, List<IngredientSlot> ingredients) {
		this.containerId = containerId;
		// List.copyOf makes an unmodifiable copy, so later changes to the caller's list cannot
		// reach a packet already built, and it throws on null elements.
		this.ingredients = List.copyOf(ingredients);
	}

	public static void encode(JeiRecipeTransferPacket packet, FriendlyByteBuf buffer) {
		buffer.writeInt(packet.containerId);
		buffer.m_130130_(packet.ingredients.size());
		for (IngredientSlot ingredient : packet.ingredients) {
			buffer.m_130130_(ingredient.slotIndex());
			ingredient.ingredient().m_43923_(buffer);
		}
	}

	public static JeiRecipeTransferPacket decode(FriendlyByteBuf buffer) {
		int containerId = buffer.readInt();
		int ingredientCount = buffer.m_130242_();
		// A count equal to CRAFTING_SLOT_COUNT is accepted and one more is rejected before
		// anything is allocated.
		if (ingredientCount < 0 || ingredientCount > TerminalMenu.CRAFTING_SLOT_COUNT) {
			throw new DecoderException("Invalid JEI ingredient count: " + ingredientCount);
		}

		List<IngredientSlot> ingredients = new ArrayList<>(ingredientCount);
		Set<Integer> usedSlots = new HashSet<>();
		for (int i = 0; i < ingredientCount; i++) {
			int slotIndex = buffer.m_130242_();
			// usedSlots.add returns false for a repeat, so a second entry for the same slot index
			// fails the whole decode.
			if (slotIndex < 0 || slotIndex >= TerminalMenu.CRAFTING_SLOT_COUNT || !usedSlots.add(slotIndex)) {
				throw new DecoderException("Invalid or duplicate JEI crafting slot index: " + slotIndex);
			}
			ingredients.add(new IngredientSlot(slotIndex, Ingredient.m_43940_(buffer)));
		}
		return new JeiRecipeTransferPacket(containerId, ingredients);
	}

	public static void handle(JeiRecipeTransferPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The menu lookup runs inside enqueueWork so it reads the player's menu on the main
		// thread, not on the network thread.
		context.enqueueWork(() -> {
			if (context.getSender() == null) {
				return;
			}
			AbstractContainerMenu menu = context.getSender().f_36096_;
			// Comparing f_38840_ with the packet's containerId drops requests aimed at a menu the
			// player has since closed or replaced.
			if (menu instanceof TerminalMenu terminalMenu && terminalMenu.f_38840_ == packet.containerId) {
				terminalMenu.transferRecipe(packet.ingredients);
			}
		});
		context.setPacketHandled(true);
	}

	public record IngredientSlot(int slotIndex, Ingredient ingredient) {
	}
}
