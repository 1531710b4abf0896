/*
 * Carries a terminal menu's container id and its storage entries from the server to the client.
 * Each entry is written as a var-int id, an item stack and a long count. Decoding reads them back
 * in that order, clamps the declared count and skips unusable entries. The handler then passes the
 * result to client-only code on the main thread.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Snapshot completo das entradas do armazenamento do terminal, enviado ao cliente. */
public class InitialStorageSyncPacket {
    private final int containerId;
    private final List<NetworkStorage.Entry> entries;

    public InitialStorageSyncPacket(int containerId, List<NetworkStorage.Entry> entries) {
        this.containerId = containerId;
        this.entries = entries;
    }

    public static InitialStorageSyncPacket from(TerminalMenu menu) {
        // Stores whatever list the menu returns at send time.
        return new InitialStorageSyncPacket(menu.f_38840_, menu.getEntries());
    }

    public static void encode(InitialStorageSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.containerId);
        buf.m_130130_(msg.entries.size());
        for (NetworkStorage.Entry entry : msg.entries) {
            buf.m_130130_(entry.id());
            buf.m_130055_(entry.stack());
            buf.writeLong(entry.count());
        }
    }

    public static InitialStorageSyncPacket decode(FriendlyByteBuf buf) {
        int containerId = buf.m_130242_();
        // Clamps the declared size to the range 0 to 100,000, bounding the preallocation; a claim
        // of 250,000 reads only the first 100,000 entries.
        int size = Math.max(0, Math.min(buf.m_130242_(), 100_000));
        List<NetworkStorage.Entry> entries = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            int entryId = buf.m_130242_();
            ItemStack stack = buf.m_130267_();
            long count = buf.readLong();
            // All three fields are read before filtering, so a skipped entry (empty stack, or a
            // count of zero or less) still consumes its bytes and the next entry stays aligned.
            if (!stack.m_41619_() && count > 0L) entries.add(new NetworkStorage.Entry(entryId, stack, count));
        }
        return new InitialStorageSyncPacket(containerId, entries);
    }

    public static void handle(InitialStorageSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The nested supplier keeps ClientNetwork from being loaded on a dedicated server, and the
        // call runs on the main thread.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientNetwork.handle(msg)));
        context.setPacketHandled(true);
    }

    public int containerId() { return containerId; }
    public List<NetworkStorage.Entry> entries() { return entries; }
}
