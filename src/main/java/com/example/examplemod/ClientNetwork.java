/*
 * Applies server sync packets to the local player's open TerminalMenu. Each handler does nothing
 * when there is no local player, or when the open menu is not a TerminalMenu whose f_38840_
 * matches the packet's container id, so packets for a menu that has since closed are dropped.
 */
package com.example.examplemod;

import net.minecraft.client.Minecraft;

public final class ClientNetwork {
    private ClientNetwork() {}

    public static void handle(InitialStorageSyncPacket msg) {
        if (Minecraft.m_91087_().f_91074_ == null) return;
        if (Minecraft.m_91087_().f_91074_.f_36096_ instanceof TerminalMenu terminal && terminal.f_38840_ == msg.containerId()) {
            terminal.setEntries(msg.entries());
        }
    }

    public static void handle(StorageDeltaPacket msg) {
        if (Minecraft.m_91087_().f_91074_ == null) return;
        if (Minecraft.m_91087_().f_91074_.f_36096_ instanceof TerminalMenu terminal && terminal.f_38840_ == msg.containerId()) {
            terminal.applyStorageDelta(msg.itemId(), msg.stack(), msg.delta());
        }
    }

    public static void handle(CursorPacket msg) {
        if (Minecraft.m_91087_().f_91074_ == null) return;
        if (Minecraft.m_91087_().f_91074_.f_36096_ instanceof TerminalMenu terminal && terminal.f_38840_ == msg.containerId()) {
            terminal.m_142503_(msg.carried());
        }
    }
}
