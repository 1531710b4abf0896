/*
 * Request sent by a player to mass craft in their open terminal menu; the amount is written with
 * m_130130_ and read back with m_130242_.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

public class CraftRequestPacket {
    private final int amount;

    public CraftRequestPacket(int amount) { this.amount = amount; }

    public static void encode(CraftRequestPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.amount);
    }

    public static CraftRequestPacket decode(FriendlyByteBuf buf) {
        return new CraftRequestPacket(buf.m_130242_());
    }

    public static void handle(CraftRequestPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            // Only 16 and 64 are accepted and any other amount is dropped. No container id is
            // sent, so the request goes to whatever TerminalMenu the sender has open, and
            // craftMass also receives the sender.
            if (msg.amount != 16 && msg.amount != 64) return;
            if (context.getSender() == null) return;
            AbstractContainerMenu menu = context.getSender().f_36096_;
            if (menu instanceof TerminalMenu terminal) {
                terminal.craftMass(msg.amount, context.getSender());
            }
        });
        context.setPacketHandled(true);
    }
}
