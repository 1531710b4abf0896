// Stand-in for the game's client Main: boots the stand-in game with the mod loaded as Forge loads it, then plays a short example.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.TerminalScreen;
import mezz.jei.JeiRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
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
            JeiRuntime.load();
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

    // The player places a block as the game does: the item in hand, used on the top of the block below.
    public static void place(ServerPlayer player, Item item, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        player.useItemOn(pos.m_121945_(Direction.DOWN), Direction.UP);
    }

    private static void printScreen(Minecraft minecraft) {
        minecraft.render(0, 0);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < minecraft.itemRenderer.rendered.size(); i++) {
            cells.add(minecraft.itemRenderer.rendered.get(i).m_41786_().getString() + " x" + minecraft.font.drawn.get(i));
        }
        System.out.println("The terminal lists: " + cells);
    }

    /**
     * Ignores its arguments and plays a fixed example, unlike the game's Main, which parses launch
     * options and starts the game.
     */
    public static void main(String[] args) throws Exception {
        Minecraft minecraft = boot();
        System.out.println("Loaded mods: " + ModLoader.modIds());
        ForgeRegistries.ORDER.forEach(Main::printModEntries);

        ServerPlayer player = minecraft.serverPlayer;
        MinecraftServer server = player.m_20194_();
        Level level = player.f_19853_;
        BlockPos chestPos = new BlockPos(0, 64, 2);
        place(player, Items.CHEST, chestPos);
        ChestBlockEntity chest = (ChestBlockEntity) level.m_7702_(chestPos);
        chest.m_6836_(0, new ItemStack(Items.DIAMOND, 40));
        chest.m_6836_(1, new ItemStack(Items.OAK_PLANKS, 64));
        chest.m_6836_(2, new ItemStack(Items.OAK_PLANKS, 16));
        place(player, ExampleMod.CONNECTOR_ITEM.get(), chestPos.m_121945_(Direction.EAST));
        BlockPos terminalPos = chestPos.m_121945_(Direction.EAST).m_121945_(Direction.EAST);
        place(player, ExampleMod.TERMINAL_ITEM.get(), terminalPos);
        System.out.println("A chest (40 diamonds, 80 oak planks), a connector and a terminal stand in a row.");

        player.useItemOn(terminalPos, Direction.UP);
        server.tick();
        TerminalScreen screen = (TerminalScreen) minecraft.f_91080_;
        System.out.println("The player right-clicks the terminal: " + screen.getClass().getSimpleName() + " opens.");
        printScreen(minecraft);

        int cellX = screen.leftPos() + 15, cellY = screen.topPos() + 48;
        screen.m_6375_(cellX + 28, cellY, 0);
        System.out.println("A left click on the second cell takes a stack: the cursor holds " + player.f_36096_.m_142621_()
                + " (the client sees " + minecraft.f_91074_.f_36096_.m_142621_() + ").");
        printScreen(minecraft);

        screen.m_6375_(cellX, cellY, 0);
        System.out.println("A click on the list stores it back: the cursor holds " + minecraft.f_91074_.f_36096_.m_142621_() + ".");
        printScreen(minecraft);
    }
}
