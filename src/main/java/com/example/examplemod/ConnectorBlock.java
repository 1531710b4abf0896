/*
 * Block that holds a ConnectorBlockEntity and forwards two world events to it. When the block is
 * replaced by a different block, the entity's forced chunks are released. When a neighbour
 * changes, the entity's network cache is invalidated, which on a server level rebuilds it at once.
 * No ticker is registered, so the entity acts only when called.
 */
package com.example.examplemod;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class ConnectorBlock extends BaseEntityBlock {
    public ConnectorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ConnectorBlockEntity(pos, state);
    }

    /**
     * Chunks are released only when the new state belongs to a different block, so a state change
     * that keeps this block leaves them forced; the release runs before the superclass handling.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity entity = level.m_7702_(pos);
            if (entity instanceof ConnectorBlockEntity connector) {
                connector.releaseForcedChunks();
            }
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    /**
     * Each neighbour update causes a full rebuild on a server level, because
     * invalidateNetworkCache calls NetworkStorage.rebuildCache straight away there.
     */
    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        BlockEntity entity = level.m_7702_(pos);
        if (entity instanceof ConnectorBlockEntity connector) {
            connector.invalidateNetworkCache();
        }
        super.m_6861_(state, level, pos, block, fromPos, isMoving);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null means the connector never ticks; all its work comes from calls by blocks,
        // menus and NetworkStorage.
        return null;
    }
}
