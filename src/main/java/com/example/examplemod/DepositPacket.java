/*
 * Request sent by a player to run depositCarriedItem on their terminal menu, identified only by
 * container id.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

public class DepositPacket {
    private final int containerId;

    public DepositPacket(int containerId) { this.containerId = containerId; }

    public static void encode(DepositPacket msg, FriendlyByteBuf buf) { buf.writeInt(msg.containerId); }
    public static DepositPacket decode(FriendlyByteBuf buf) { return new DepositPacket(buf.readInt()); }

    public static void handle(DepositPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The deposit runs only if the sender's open menu is a TerminalMenu whose f_38840_ matches
        // the id, so a packet for a menu that has since closed is ignored.
        context.enqueueWork(() -> {
            if (context.getSender() == null) return;
            AbstractContainerMenu menu = context.getSender().f_36096_;
            if (menu instanceof TerminalMenu terminal && terminal.f_38840_ == msg.containerId) {
                terminal.depositCarriedItem();
            }
        });
        context.setPacketHandled(true);
    }
}
