// Stand-in for the game's Registry: only the key of the dimension registry is used.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public abstract class Registry<T> {
    public static final ResourceKey<Registry<Level>> f_122819_ = // DIMENSION_REGISTRY
            ResourceKey.createRegistryKey(new ResourceLocation("dimension"));
}
