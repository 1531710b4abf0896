/*
 * Handheld linker that carries a connector's location to an antenna. Using it on a connector, or
 * on a terminal whose connector can be found, writes that connector's packed position and
 * dimension into the stack's tag. Using a stack that holds both tags on an antenna binds the
 * antenna to that location and consumes the item. While a bound stack is held, the server shows a
 * linked notice on the action bar.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class DimensionalExtenderItem extends Item {
    /**
     * These keys are the same strings the antenna block entity saves under.
     */
    private static final String SYSTEM_POS = "SystemPos";
    private static final String SYSTEM_DIMENSION = "SystemDimension";

    public DimensionalExtenderItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos clickedPos = context.m_8083_();
        ItemStack stack = context.m_43722_();
        Player player = context.m_43723_();
        if (player == null) {
            // Without a player there is no one to message, so the use passes.
            return InteractionResult.PASS;
        }

        if (level.m_8055_(clickedPos).m_60734_() instanceof DimensionalAntennaBlock) {
            if (!isBound(stack)) {
                // An unbound extender on an antenna passes, leaving the interaction to other
                // handlers.
                return InteractionResult.PASS;
            }
            if (level.f_46443_) {
                // The client only reports success for the hand animation; binding happens on the
                // server, which returns CONSUME.
                return InteractionResult.SUCCESS;
            }
            if (level.m_7702_(clickedPos) instanceof DimensionalAntennaBlockEntity antenna) {
                antenna.bindToSystem(readSystemPos(stack), readSystemDimension(stack));
                // The item is used up only when an antenna entity was actually found, though the
                // use is consumed either way.
                stack.m_41774_(1);
                player.m_5661_(Component.m_237115_("message.easycraft.antenna_bound"), true);
            }
            return InteractionResult.CONSUME;
        }

        BlockPos connectorPos;
        if (level.m_8055_(clickedPos).m_60734_() instanceof ConnectorBlock
                && level.m_7702_(clickedPos) instanceof ConnectorBlockEntity) {
            connectorPos = clickedPos;
        } else if (level.m_8055_(clickedPos).m_60734_() instanceof TerminalBlock) {
            connectorPos = NetworkStorage.findConnector(level, clickedPos);
            // Null means the terminal has no reachable connector. The message is sent from the
            // server only, so it appears once.
            if (connectorPos == null) {
                if (!level.f_46443_) {
                    player.m_5661_(Component.m_237115_("message.easycraft.system_unavailable"), true);
                }
                return InteractionResult.CONSUME;
            }
        } else {
            return InteractionResult.PASS;
        }
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        // Creates the tag if it is missing; using the item on another connector overwrites the
        // previous binding.
        CompoundTag tag = stack.m_41784_();
        tag.m_128356_(SYSTEM_POS, connectorPos.m_121878_());
        tag.m_128359_(SYSTEM_DIMENSION, level.m_46472_().m_135782_().toString());
        player.m_5661_(Component.m_237115_("message.easycraft.system_bound"), true);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player && isBound(stack)) {
            // The reference comparison limits the notice to the exact stack in the main hand or
            // off hand. This runs every tick, so the message keeps being refreshed.
            if (player.m_21205_() == stack || player.m_21206_() == stack) {
                player.m_5661_(Component.m_237115_("message.easycraft.linked_to_system"), true);
            }
        }
    }

    private static boolean isBound(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(SYSTEM_POS) && tag.m_128441_(SYSTEM_DIMENSION);
    }

    /**
     * Precondition: isBound(stack) must be true, because the tag is read without a null check.
     */
    private static BlockPos readSystemPos(ItemStack stack) {
        return BlockPos.m_122022_(stack.m_41783_().m_128454_(SYSTEM_POS));
    }

    private static ResourceKey<Level> readSystemDimension(ItemStack stack) {
        ResourceLocation location = ResourceLocation.m_135820_(stack.m_41783_().m_128461_(SYSTEM_DIMENSION));
        if (location == null) {
            // A malformed stored dimension falls back to the overworld instead of failing.
            location = Level.f_46428_.m_135782_();
        }
        return ResourceKey.m_135785_(Registry.f_122819_, location);
    }
}
