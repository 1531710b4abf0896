// Stand-in for the game's MinecraftServer: the overworld and the nether, the players, the recipes and the tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RecipeManager recipeManager = new RecipeManager();
    public final List<ServerPlayer> players = new ArrayList<>();

    public MinecraftServer() {
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) { // getLevel
        return levels.get(dimension);
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    // One tick: block-entity tickers in each level, then each player's items and open menu.
    public void tick() {
        levels.values().forEach(Level::tickBlockEntities);
        for (ServerPlayer player : List.copyOf(players)) player.tick();
    }
}
