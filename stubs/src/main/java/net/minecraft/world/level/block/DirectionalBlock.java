// Stand-in for the game's DirectionalBlock: a block with a facing.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class DirectionalBlock extends Block {
    public static final DirectionProperty f_52588_ = new DirectionProperty("facing", Direction.values()); // FACING

    protected DirectionalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
