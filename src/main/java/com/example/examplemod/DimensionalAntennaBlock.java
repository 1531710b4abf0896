/*
 * Directional antenna block whose block entity ticks. Its facing property defaults to NORTH and at
 * placement takes context.m_43719_(). The outline is two boxes, a flat plate and a thinner core,
 * written for the NORTH layout, rotated to the facing by rotateBox and then joined. Each tick of a
 * DimensionalAntennaBlockEntity goes to its static serverTick.
 */
package com.example.examplemod;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DimensionalAntennaBlock extends DirectionalBlock implements EntityBlock {
    public DimensionalAntennaBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_52588_, Direction.NORTH));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(f_52588_, context.m_43719_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return rotateShape(state.m_61143_(f_52588_));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DimensionalAntennaBlockEntity(pos, state);
    }

    /**
     * A ticker is returned only for the antenna's own entity type, which makes the cast inside the
     * lambda hold; any other type gets null.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return type == ExampleMod.DIMENSIONAL_ANTENNA_ENTITY.get()
                ? (tickLevel, pos, tickState, entity) -> DimensionalAntennaBlockEntity.serverTick(tickLevel, pos, tickState, (DimensionalAntennaBlockEntity) entity)
                : null;
    }

    /**
     * Registering the facing property here lets the constructor and placement set it.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_52588_);
    }

    /**
     * Unrotated, the body spans 4 to 12 on x and y and 14 to 16 on z, and the core 7 to 9 on x and
     * y and 9 to 14 on z, in 0 to 16 block units.
     */
    private static VoxelShape rotateShape(Direction facing) {
        VoxelShape body = rotateBox(facing, 4.0, 4.0, 14.0, 12.0, 12.0, 16.0);
        VoxelShape core = rotateBox(facing, 7.0, 7.0, 9.0, 9.0, 9.0, 14.0);
        return Shapes.m_83110_(body, core);
    }

    /**
     * Maps all eight corners and takes their bounds, because a rotation can swap which corner is
     * smallest. Example for SOUTH: the body's z range 14..16 maps to 2..0, giving 0..2, while x
     * 4..12 maps to 12..4 and stays 4..12.
     */
    private static VoxelShape rotateBox(Direction facing, double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        double[] xs = new double[]{minX, maxX};
        double[] ys = new double[]{minY, maxY};
        double[] zs = new double[]{minZ, maxZ};
        // Mins start at 16 and maxes at 0 so the first corner replaces them; corners inside the
        // block lie within that range.
        double rotatedMinX = 16.0;
        double rotatedMinY = 16.0;
        double rotatedMinZ = 16.0;
        double rotatedMaxX = 0.0;
        double rotatedMaxY = 0.0;
        double rotatedMaxZ = 0.0;
        for (double x : xs) {
            for (double y : ys) {
                for (double z : zs) {
                    double rx;
                    double ry;
                    double rz;
                    switch (facing) {
                        case SOUTH -> {
                            rx = 16.0 - x;
                            ry = y;
                            rz = 16.0 - z;
                        }
                        // EAST turns depth into x: the body's z 14..16 becomes x 0..2 and its x
                        // 4..12 becomes z 4..12.
                        case EAST -> {
                            rx = 16.0 - z;
                            ry = y;
                            rz = x;
                        }
                        case WEST -> {
                            rx = z;
                            ry = y;
                            rz = 16.0 - x;
                        }
                        // UP turns depth into height, so the body plate sits at y 0..2 and its old
                        // y span 4..12 moves to z.
                        case UP -> {
                            rx = x;
                            ry = 16.0 - z;
                            rz = y;
                        }
                        case DOWN -> {
                            rx = x;
                            ry = z;
                            rz = 16.0 - y;
                        }
                        // NORTH, the layout the boxes are written in, is left unchanged.
                        default -> {
                            rx = x;
                            ry = y;
                            rz = z;
                        }
                    }
                    rotatedMinX = Math.min(rotatedMinX, rx);
                    rotatedMinY = Math.min(rotatedMinY, ry);
                    rotatedMinZ = Math.min(rotatedMinZ, rz);
                    rotatedMaxX = Math.max(rotatedMaxX, rx);
                    rotatedMaxY = Math.max(rotatedMaxY, ry);
                    rotatedMaxZ = Math.max(rotatedMaxZ, rz);
                }
            }
        }
        return m_49796_(rotatedMinX, rotatedMinY, rotatedMinZ, rotatedMaxX, rotatedMaxY, rotatedMaxZ);
    }
}
