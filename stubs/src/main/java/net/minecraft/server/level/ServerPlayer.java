// Stand-in for the game's ServerPlayer: the server's player, its clicks on blocks and in the air, its menus.
package net.minecraft.server.level;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayer extends Player {
    public Minecraft client; // the client connected to this player, if any
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        server.players.add(this);
    }

    // A right-click on a block face: the block's use first unless sneaking with an item, then the item's useOn, then its use.
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(pos, face);
        ItemStack held = m_21205_();
        if (!m_6144_() || held.m_41619_()) {
            BlockState state = f_19853_.m_8055_(pos);
            InteractionResult result = state.m_60734_().m_6227_(state, f_19853_, pos, this, InteractionHand.MAIN_HAND, hit);
            if (result.consumesAction()) return result;
        }
        if (held.m_41619_()) return InteractionResult.PASS;
        InteractionResult result = held.m_41720_().m_6225_(new UseOnContext(this, InteractionHand.MAIN_HAND, hit));
        return result == InteractionResult.PASS ? useItem(InteractionHand.MAIN_HAND) : result;
    }

    // A right-click in the air.
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack held = m_21120_(hand);
        if (held.m_41619_()) return InteractionResult.PASS;
        var holder = held.m_41720_().m_7203_(f_19853_, this, hand);
        if (holder.object() != held) setItemInHand(hand, holder.object());
        return holder.result();
    }

    // As NetworkHooks opens a screen: the server's menu with the next id, then the client's from the extra bytes.
    public void openMenu(MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, m_150109_(), this);
        menu.player = this;
        f_36096_ = menu;
        if (client != null) {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            // No size check on the extra bytes here; NetworkHooks rejects more than 32600 bytes.
            extraData.accept(buffer);
            client.openMenu(menu.getType(), containerCounter, provider.getDisplayName(), buffer);
        }
    }

    @Override
    public void closeContainer() {
        if (f_36096_ == null) return;
        super.closeContainer();
        if (client != null) client.closeMenu();
    }

    public void teleportTo(ServerLevel level, double x, double y, double z) {
        f_19853_ = level;
        setPos(x, y, z);
        if (client != null) client.f_91074_.f_19853_ = new ClientLevel(level.m_46472_());
    }

    // As the game ticks a player: its items, then its open menu, closed once it is no longer valid.
    public void tick() {
        m_150109_().tick();
        if (f_36096_ == null) return;
        f_36096_.m_38946_();
        if (!f_36096_.m_6875_(this)) closeContainer();
    }
}
