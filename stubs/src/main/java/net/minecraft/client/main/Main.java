// Stand-in for the game's client Main: boots the stand-in game with the mod loaded as Forge loads it, then plays a short example.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class Main {
    // A server with the overworld and the nether, one player in the overworld, and that player's client.
    // The mod is loaded once for the whole run, as the game does.
    public static Minecraft boot() throws Exception {
        if (!ModLoader.isLoaded()) {
            Items.f_41852_.getClass();
            ModLoader.loadMods(Dist.CLIENT);
        }
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, server.m_129880_(Level.f_46428_));
        player.setPos(0.5, 64, 0.5);
        return new Minecraft(player);
    }

    private static <T> void printModEntries(IForgeRegistry<T> registry) {
        System.out.println(registry + ": " + registry.getValues().stream()
                .map(registry::getKey).filter(key -> !key.m_135827_().equals("minecraft")).toList());
    }

    public static void main(String[] args) throws Exception {
        Minecraft minecraft = boot();
        System.out.println("Loaded mods: " + ModLoader.modIds());
        ForgeRegistries.ORDER.forEach(Main::printModEntries);
    }
}
