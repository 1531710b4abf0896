// Stand-in for Forge's SimpleChannel: each message is encoded to real bytes with its id, decoded on the other side,
// then handled there; one sent against its registered direction is refused.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        Message<M> message = new Message<>(id, encoder, decoder, handler, direction);
        if (byId.put(id, message) != null) throw new IllegalStateException("Duplicate message id " + id + " on " + name);
        byType.put(type, message);
    }

    public int messageCount() {
        return byId.size();
    }

    public <M> void sendToServer(M message) {
        Minecraft client = Minecraft.m_91087_();
        deliver(message, NetworkDirection.PLAY_TO_SERVER, client.serverPlayer);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.player().client != null) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> sent = (Message<M>) byType.get(message.getClass());
        if (sent == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        // The message is encoded and decoded in memory within this same call, so nothing crosses a
        // connection.
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.m_130130_(sent.id());
        sent.encoder().accept(message, buffer);
        Message<Object> received = (Message<Object>) byId.get(buffer.m_130242_());
        if (received.direction().isPresent() && received.direction().get() != direction) {
            System.err.println("Refused message " + message.getClass().getSimpleName() + " sent " + direction + " on " + name);
            return;
        }
        Object decoded = received.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs inside the sending call, on the sender's thread, while Forge runs it
        // later on the receiving side's network thread.
        received.handler().accept(decoded, () -> context);
    }
}
