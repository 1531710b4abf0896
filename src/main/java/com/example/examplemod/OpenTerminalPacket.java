/*
 * Sends a payload-free request from client to server. On the server it opens the saved terminal of
 * the first CENTRAL_CONTROL item in the player's f_35974_ list for which openSavedTerminal
 * succeeds, and falls back to the offhand item.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class OpenTerminalPacket {
	public static void encode(OpenTerminalPacket packet, FriendlyByteBuf buffer) {
	}

	public static OpenTerminalPacket decode(FriendlyByteBuf buffer) {
		return new OpenTerminalPacket();
	}

	public static void handle(OpenTerminalPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The sender is read before queuing and captured by the task, which ends at once when it
		// is null.
		ServerPlayer player = context.getSender();
		context.enqueueWork(() -> {
			if (player == null) {
				return;
			}
			for (ItemStack stack : player.m_150109_().f_35974_) {
				// A failed openSavedTerminal lets the search continue, and the offhand is tried
				// only when no item in the list opened a terminal.
				if (stack.m_150930_(ExampleMod.CENTRAL_CONTROL.get()) && CentralControlItem.openSavedTerminal(stack, player)) {
					return;
				}
			}
			ItemStack offhand = player.m_21206_();
			if (offhand.m_150930_(ExampleMod.CENTRAL_CONTROL.get())) {
				CentralControlItem.openSavedTerminal(offhand, player);
			}
		});
		context.setPacketHandled(true);
	}
}
