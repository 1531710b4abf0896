// Stand-in for the game's Shapes: a full block and the union of shapes.
package net.minecraft.world.phys.shapes;

import java.util.stream.Stream;

import net.minecraft.world.phys.AABB;

public class Shapes {
    public static VoxelShape block() {
        return new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
    }

    public static VoxelShape m_83110_(VoxelShape first, VoxelShape second) { // or
        // Keeps every box, overlaps too, unlike the game's merged shape.
        return new VoxelShape(Stream.concat(first.boxes().stream(), second.boxes().stream()).toArray(AABB[]::new));
    }
}
