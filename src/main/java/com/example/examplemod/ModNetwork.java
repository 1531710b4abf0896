/*
 * Owns the mod's one SimpleChannel, registers every packet type on it, and offers helpers that
 * send server-to-client updates to a single player. Each registerMessage call takes the next value
 * of the static id counter, so register must run once, before any packet is sent, and in the same
 * order on both sides. Client and server accept each other only when both report the same VERSION
 * string.
 */
package com.example.examplemod;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
	private static final String VERSION = "1";
	/**
	 * Both predicates are VERSION::equals, so a peer whose channel version string differs from
	 * VERSION is refused on either side.
	 */
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("examplemod", "main"),
			() -> VERSION,
			VERSION::equals,
			VERSION::equals
	);
	/**
	 * Message discriminator that follows registration order from 0: InitialStorageSyncPacket gets
	 * 0, JeiRecipeTransferPacket gets 6 and CraftRequestPacket gets 8.
	 */
	private static int id;

	private ModNetwork() {
	}

	/**
	 * The order of these calls is the wire id of each packet, so inserting a line in the middle
	 * shifts every id after it.
	 */
	public static void register() {
		CHANNEL.registerMessage(id++, InitialStorageSyncPacket.class, InitialStorageSyncPacket::encode, InitialStorageSyncPacket::decode, InitialStorageSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(id++, StorageDeltaPacket.class, StorageDeltaPacket::encode, StorageDeltaPacket::decode, StorageDeltaPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(id++, ExtractItemPacket.class, ExtractItemPacket::encode, ExtractItemPacket::decode, ExtractItemPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(id++, DepositPacket.class, DepositPacket::encode, DepositPacket::decode, DepositPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(id++, CursorPacket.class, CursorPacket::encode, CursorPacket::decode, CursorPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(id++, OpenTerminalPacket.class, OpenTerminalPacket::encode, OpenTerminalPacket::decode, OpenTerminalPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(id++, JeiRecipeTransferPacket.class, JeiRecipeTransferPacket::encode, JeiRecipeTransferPacket::decode, JeiRecipeTransferPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(id++, ClearCraftingGridPacket.class, ClearCraftingGridPacket::encode, ClearCraftingGridPacket::decode, ClearCraftingGridPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(id++, CraftRequestPacket.class, CraftRequestPacket::encode, CraftRequestPacket::decode, CraftRequestPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
	}

	public static void sendInitialSync(ServerPlayer player, TerminalMenu menu) {
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), InitialStorageSyncPacket.from(menu));
	}

	public static void sendDelta(ServerPlayer player, TerminalMenu menu, int id, StoredItemKey item, long delta) {
		// The item goes out as a one-item sample stack from createStack(1), while the signed
		// change travels separately as a long, so one packet can report a delta larger than a
		// stack.
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new StorageDeltaPacket(menu.f_38840_, id, item.createStack(1), delta));
	}

	public static void sendCursor(ServerPlayer player, TerminalMenu menu) {
		// Sends the menu's m_142621_ value tagged with its f_38840_, so the receiver can match it
		// to the open menu.
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new CursorPacket(menu.f_38840_, menu.m_142621_()));
	}
}
