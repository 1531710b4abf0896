/*
 * Opens a terminal's menu for a player who may be away from it. It returns false and opens nothing
 * if terminalLevel.m_46749_ fails for the position, the block entity there is not a
 * TerminalBlockEntity, or no connector touches it. Otherwise it opens a TerminalMenu marked with
 * remoteAccess and returns true.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkHooks;

public final class RemoteTerminalAccess {
	private RemoteTerminalAccess() {
	}

	public static boolean open(ServerPlayer player, ServerLevel terminalLevel, BlockPos terminalPos) {
		if (!terminalLevel.m_46749_(terminalPos)) {
			return false;
		}
		BlockEntity entity = terminalLevel.m_7702_(terminalPos);
		if (!(entity instanceof TerminalBlockEntity)) {
			return false;
		}
		if (NetworkStorage.findConnector(terminalLevel, terminalPos) == null) {
			return false;
		}
		// The menu is built with terminalLevel and terminalPos, not the player's own level.
		MenuProvider provider = new SimpleMenuProvider((id, inventory, p) -> new TerminalMenu(id, inventory, terminalPos, terminalLevel).remoteAccess(), Component.m_237115_("container.examplemod.terminal"));
		// This overload of NetworkHooks.openScreen writes terminalPos into the extra data sent
		// with the open request, so the client-side menu can read the same position.
		NetworkHooks.openScreen(player, provider, terminalPos);
		return true;
	}
}
