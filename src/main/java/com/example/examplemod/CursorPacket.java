/*
 * Carries a container id and the stack held on the cursor to the client, where
 * ClientNetwork.handle sets it on the matching TerminalMenu. The constructor stores m_41777_ of
 * the given stack rather than the caller's instance, and encode writes the id before the stack,
 * the order decode reads them in.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class CursorPacket {
    private final int containerId;
    private final ItemStack carried;

    public CursorPacket(int containerId, ItemStack carried) {
        this.containerId = containerId;
        this.carried = carried.m_41777_();
    }

    public static void encode(CursorPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.containerId);
        buf.m_130055_(msg.carried);
    }

    public static CursorPacket decode(FriendlyByteBuf buf) {
        return new CursorPacket(buf.readInt(), buf.m_130267_());
    }

    public static void handle(CursorPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // DistExecutor runs the handler only on the client dist, and the nested supplier keeps
        // ClientNetwork and the client classes it uses from loading on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientNetwork.handle(msg)));
        context.setPacketHandled(true);
    }

    public int containerId() { return containerId; }
    public ItemStack carried() { return carried; }
}
