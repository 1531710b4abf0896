/*
 * Request sent by a player to empty the crafting grid of their terminal menu; it carries only the
 * container id, written as a plain int.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

public class ClearCraftingGridPacket {
    private final int containerId;

    public ClearCraftingGridPacket(int containerId) { this.containerId = containerId; }

    public static void encode(ClearCraftingGridPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.containerId);
    }

    public static ClearCraftingGridPacket decode(FriendlyByteBuf buf) {
        return new ClearCraftingGridPacket(buf.readInt());
    }

    public static void handle(ClearCraftingGridPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The grid is cleared only if the sender still has a TerminalMenu open whose f_38840_
        // equals the sent id, so a packet meant for a menu that has since closed is dropped.
        context.enqueueWork(() -> {
            if (context.getSender() == null) return;
            AbstractContainerMenu menu = context.getSender().f_36096_;
            if (menu instanceof TerminalMenu terminal && terminal.f_38840_ == msg.containerId) {
                terminal.clearCraftingGrid();
            }
        });
        context.setPacketHandled(true);
    }
}
