/*
 * Carries a container id, an item id, an item stack and a long delta for one storage change.
 * encode writes the four fields in a fixed order and decode reads them back in that same order, so
 * the two methods must change together. handle queues its work with enqueueWork and runs
 * ClientNetwork.handle only on the client dist.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class StorageDeltaPacket {
    private final int containerId;
    private final int itemId;
    private final ItemStack stack;
    private final long delta;

    public StorageDeltaPacket(int containerId, int itemId, ItemStack stack, long delta) {
        this.containerId = containerId;
        this.itemId = itemId;
        // Keeps the value returned by m_41777_ for the given stack, not the argument itself.
        this.stack = stack.m_41777_();
        this.delta = delta;
    }

    public static void encode(StorageDeltaPacket msg, FriendlyByteBuf buffer) {
        // The write order here is the read order decode depends on.
        buffer.m_130130_(msg.containerId);
        buffer.m_130130_(msg.itemId);
        buffer.m_130055_(msg.stack);
        buffer.writeLong(msg.delta);
    }

    public static StorageDeltaPacket decode(FriendlyByteBuf buffer) {
        // Java evaluates arguments left to right, so the four reads run in encode's order.
        return new StorageDeltaPacket(buffer.m_130242_(), buffer.m_130242_(), buffer.m_130267_(), buffer.readLong());
    }

    public static void handle(StorageDeltaPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The nested lambda keeps ClientNetwork from being referenced unless the dist is CLIENT.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ClientNetwork.handle(msg)));
        // This is marked handled at once, while the queued work runs later.
        context.setPacketHandled(true);
    }

    public int containerId() {
        return containerId;
    }

    public int itemId() {
        return itemId;
    }

    public ItemStack stack() {
        return stack;
    }

    public long delta() {
        return delta;
    }
}
