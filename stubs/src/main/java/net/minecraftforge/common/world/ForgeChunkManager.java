// Stand-in for Forge's ForgeChunkManager: a mod's ticket that keeps a chunk forced for an owner.
package net.minecraftforge.common.world;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public class ForgeChunkManager {
    public static boolean forceChunk(ServerLevel level, String modId, BlockPos owner, int chunkX, int chunkZ, boolean add, boolean ticking) {
        // Ignores ticking, which Forge keeps apart.
        return level.setForced(new ChunkPos(chunkX, chunkZ), modId + "@" + owner.m_121878_(), add);
    }
}
