/*
 * Links an item stack to one TerminalBlock and later reopens that terminal. Using the item on a
 * TerminalBlock, when the player passes the m_6144_ check, writes the block's X, Y and Z and its
 * level's dimension id into the stack's tag. Using the item in the air calls openSavedTerminal,
 * which reads those four keys back, resolves the level through the server and hands off to
 * RemoteTerminalAccess.open. The tag keys below are the only state the two paths share.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class CentralControlItem extends Item {
    private static final String POS_X = "TerminalX";
    private static final String POS_Y = "TerminalY";
    private static final String POS_Z = "TerminalZ";
    private static final String DIMENSION = "TerminalDimension";

    public CentralControlItem(Properties properties) {
        super(properties);
    }

    /**
     * Returns PASS when there is no player, the m_6144_ check fails or the block is not a
     * TerminalBlock, so normal block interaction goes ahead.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (player != null && player.m_6144_() && level.m_8055_(pos).m_60734_() instanceof TerminalBlock) {
            // When f_46443_ is set this only reports SUCCESS; the tag is written on the side where
            // it is clear, the same side openSavedTerminal runs on.
            if (level.f_46443_) {
                return InteractionResult.SUCCESS;
            }
            ItemStack stack = context.m_43722_();
            CompoundTag tag = stack.m_41784_();
            tag.m_128356_(POS_X, pos.m_123341_());
            tag.m_128356_(POS_Y, pos.m_123342_());
            tag.m_128356_(POS_Z, pos.m_123343_());
            // Stored as the level key's location string, for example "minecraft:overworld", which
            // openSavedTerminal parses back with new ResourceLocation.
            tag.m_128359_(DIMENSION, level.m_46472_().m_135782_().toString());
            player.m_5661_(Component.m_237115_("message.examplemod.control_bound"), true);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 1.0F);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Opening is tried only when f_46443_ is clear and the player is a ServerPlayer; the
        // returned boolean is ignored, so an unbound stack does nothing.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            openSavedTerminal(stack, serverPlayer);
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    /**
     * Returns false when any of the four keys is missing, there is no server, or no level matches
     * the stored id; otherwise returns what RemoteTerminalAccess.open reports.
     */
    public static boolean openSavedTerminal(ItemStack stack, ServerPlayer player) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(POS_X) || !tag.m_128441_(POS_Y) || !tag.m_128441_(POS_Z) || !tag.m_128441_(DIMENSION)) {
            return false;
        }
        // The stored coordinates are cast to int on read.
        BlockPos pos = new BlockPos((int) tag.m_128454_(POS_X), (int) tag.m_128454_(POS_Y), (int) tag.m_128454_(POS_Z));
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return false;
        }
        ResourceLocation dimensionId = new ResourceLocation(tag.m_128461_(DIMENSION));
        ResourceKey<Level> dimensionKey = ResourceKey.m_135785_(Registry.f_122819_, dimensionId);
        ServerLevel level = server.m_129880_(dimensionKey);
        return level != null && RemoteTerminalAccess.open(player, level, pos);
    }
}
