/*
 * Block entity with no state of its own; its type comes from ExampleMod.TERMINAL_ENTITY, which
 * get() must resolve at construction.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class TerminalBlockEntity extends BlockEntity {
    public TerminalBlockEntity(BlockPos pos, BlockState state) {
        super(ExampleMod.TERMINAL_ENTITY.get(), pos, state);
    }
}
