/*
 * Client-only tick listener that asks the server to open the remote terminal when the
 * OPEN_REMOTE_TERMINAL mapping, bound to G by default, is triggered.
 */
package com.example.examplemod;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public final class RemoteKeybinds {
	public static final KeyMapping OPEN_REMOTE_TERMINAL = new KeyMapping(
			"key.examplemod.open_remote_terminal",
			InputConstants.Type.KEYSYM,
			InputConstants.KEY_G,
			"key.categories.examplemod"
	);

	private RemoteKeybinds() {
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// A tick in the START phase returns without reading the mapping, so m_90859_ is queried
		// once per tick.
		if (event.phase != TickEvent.Phase.END || !OPEN_REMOTE_TERMINAL.m_90859_()) {
			return;
		}
		Minecraft minecraft = Minecraft.m_91087_();
		// The packet is sent only while minecraft.f_91074_ is set.
		if (minecraft.f_91074_ != null) {
			ModNetwork.CHANNEL.sendToServer(new OpenTerminalPacket());
		}
	}
}
