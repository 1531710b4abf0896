// Stand-in for the game's ServerLevel: a dimension of the server, with its forced chunks.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Map<ChunkPos, Set<String>> forcedChunks = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public RecipeManager m_7465_() {
        return server.getRecipeManager();
    }

    public boolean m_8602_(int x, int z, boolean forced) { // setChunkForced
        return setForced(new ChunkPos(x, z), "minecraft", forced);
    }

    // A chunk stays forced while any ticket (the game's flag, or a mod's ticket for an owner) holds it.
    public boolean setForced(ChunkPos chunk, String ticket, boolean forced) {
        Set<String> tickets = forcedChunks.computeIfAbsent(chunk, key -> new HashSet<>());
        boolean changed = forced ? tickets.add(ticket) : tickets.remove(ticket);
        if (tickets.isEmpty()) forcedChunks.remove(chunk);
        return changed;
    }

    public Set<ChunkPos> forcedChunks() {
        return forcedChunks.keySet();
    }
}
