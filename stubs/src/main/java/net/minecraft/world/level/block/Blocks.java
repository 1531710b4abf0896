// Stand-in for the game's Blocks: air, stone and the chest, registered under minecraft:.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Three blocks only, where the game's Blocks registers every vanilla block.
 */
public class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.m_60939_(Material.f_76279_)));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.m_60939_(Material.f_76279_)));
    public static final Block CHEST = register("chest", new ChestBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_)));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        return block;
    }
}
