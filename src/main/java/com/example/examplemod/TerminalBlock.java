/*
 * Block that creates a TerminalBlockEntity and opens a terminal screen when a player clicks it. On
 * the server it first calls NetworkStorage.findConnector for its position and opens a TerminalMenu
 * only when that result is not null. During m_6810_, unless m_60713_ holds for the new state's
 * m_60734_, it visits all six neighbouring positions and calls invalidateNetworkCache on each
 * ConnectorBlockEntity it finds there, so cached network data does not keep pointing at this
 * block.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class TerminalBlock extends BaseEntityBlock {
    public TerminalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TerminalBlockEntity(pos, state);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Neighbours are told only in this branch, before the parent logic runs.
        if (!state.m_60713_(newState.m_60734_())) {
            for (Direction direction : Direction.values()) {
                BlockEntity neighbour = level.m_7702_(pos.m_121945_(direction));
                if (neighbour instanceof ConnectorBlockEntity connector) {
                    connector.invalidateNetworkCache();
                }
            }
        }
        // The parent m_6810_ runs in every case, after the neighbour pass.
        super.m_6810_(state, level, pos, newState, moved);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // When f_46443_ is true this returns SUCCESS and skips the menu logic.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            // With no connector for pos, the click is consumed but no screen opens.
            if (NetworkStorage.findConnector(level, pos) == null) {
                return InteractionResult.CONSUME;
            }
            // The factory captures pos, so each menu is built for this block, and its third
            // argument is ignored.
            MenuProvider provider = new SimpleMenuProvider((id, playerInventory, ignored) ->
                    new TerminalMenu(id, playerInventory, pos), Component.m_237115_("container.examplemod.terminal"));
            // Passing pos also writes it to the extra data sent to the client for the menu.
            NetworkHooks.openScreen(serverPlayer, provider, pos);
            return InteractionResult.CONSUME;
        }
        // Players that are not a ServerPlayer are consumed here with no screen.
        return InteractionResult.CONSUME;
    }
}
