/*
 * Request from a client to pull an item out of the terminal's storage. The item travels as its
 * registry name, and the other fields as var-ints and a boolean, decoded in the order they were
 * encoded. On the server the request is queued to the main thread and handed to the sender's open
 * terminal menu; if the player has any other menu open, it is ignored.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ExtractItemPacket {
    private final int itemId;
    private final Item item;
    private final int amount;
    private final boolean shift;

    public ExtractItemPacket(int itemId, Item item, int amount, boolean shift) {
        this.itemId = itemId;
        this.item = item;
        this.amount = amount;
        this.shift = shift;
    }

    public static void encode(ExtractItemPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.itemId);
        // The item is sent by registry key rather than by a numeric id.
        buf.m_130085_(ForgeRegistries.ITEMS.getKey(msg.item));
        buf.m_130130_(msg.amount);
        buf.writeBoolean(msg.shift);
    }

    public static ExtractItemPacket decode(FriendlyByteBuf buf) {
        int itemId = buf.m_130242_();
        Item item = ForgeRegistries.ITEMS.getValue(buf.m_130281_());
        // Unknown names decode as air instead of null. Java evaluates arguments left to right, so
        // the amount is read before the flag, matching encode.
        return new ExtractItemPacket(itemId, item == null ? Items.f_41852_ : item, buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(ExtractItemPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Queued onto the main server thread because the handler is called on the network thread.
        context.enqueueWork(() -> {
            if (context.getSender() != null) {
                AbstractContainerMenu menu = context.getSender().f_36096_;
                if (menu instanceof TerminalMenu terminal) {
                    terminal.extractToPlayer(msg.itemId, msg.item, msg.amount, msg.shift);
                }
            }
        });
        // Marked handled at once; the queued work runs later.
        context.setPacketHandled(true);
    }

    public int itemId() { return itemId; }
    public Item item() { return item; }
    public int amount() { return amount; }
}
