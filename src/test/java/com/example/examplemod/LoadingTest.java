/*
 * Boots the game and checks what the mod registers. modEntries keeps the registry paths in the
 * examplemod namespace in registry order, and the test compares them for blocks, items, block
 * entity types and menu types. It then checks the "Easy Craft" creative tab's icon and item order
 * and the number of messages on the channel. It also checks that the terminal menu factory reads a
 * block position from the buffer and gets a TerminalScreen, and it checks the G key mapping and an
 * item's display name.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LoadingTest {
    private static <T> List<String> modEntries(IForgeRegistry<T> registry) {
        // Filtering by namespace drops every vanilla entry while keeping the registration order
        // that the assertions below depend on.
        return registry.getValues().stream().map(registry::getKey).filter(key -> key.m_135827_().equals("examplemod")).map(ResourceLocation::getPath).toList();
    }

    @Test
    void loadingRegistersTheModsBlocksItemsMenuTabMessagesScreenAndKey() throws Exception {
        Minecraft minecraft = Main.boot();

        assertEquals(List.of("connector", "terminal", "dimensional_antenna"), modEntries(ForgeRegistries.BLOCKS));
        // The central control item is registered under the path controle_central.
        assertEquals(List.of("connector", "terminal", "dimensional_antenna", "dimensional_extender", "controle_central"), modEntries(ForgeRegistries.ITEMS));
        assertEquals(List.of("connector", "terminal", "dimensional_antenna"), modEntries(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(List.of("terminal"), modEntries(ForgeRegistries.MENU_TYPES));

        CreativeModeTab tab = CreativeModeTab.TABS.stream().filter(t -> t.getDisplayName().getString().equals("Easy Craft")).findFirst().orElseThrow();
        assertEquals(ExampleMod.CONNECTOR_ITEM.get(), tab.m_6976_().m_41720_());
        assertEquals(List.of(ExampleMod.CONNECTOR_ITEM.get(), ExampleMod.TERMINAL_ITEM.get(), ExampleMod.DIMENSIONAL_ANTENNA_ITEM.get(),
                ExampleMod.DIMENSIONAL_EXTENDER.get(), ExampleMod.CENTRAL_CONTROL.get()), tab.listItems().stream().map(ItemStack::m_41720_).toList());

        // The mod's channel carries exactly nine message types.
        assertEquals(9, ModNetwork.CHANNEL.messageCount());

        MenuType<TerminalMenu> type = ExampleMod.TERMINAL_MENU.get();
        FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(new BlockPos(1, 2, 3));
        // The factory reads the terminal position from the extra data, so the (1, 2, 3) written
        // above comes back from getTerminalPos.
        TerminalMenu menu = type.factory().create(1, minecraft.f_91074_.m_150109_(), data);
        assertEquals(new BlockPos(1, 2, 3), menu.getTerminalPos());
        assertInstanceOf(TerminalScreen.class, MenuScreens.create(type, menu, minecraft.f_91074_.m_150109_(), Component.m_237113_("t")));

        KeyMapping key = Minecraft.keyMappings.stream().filter(k -> k.getName().equals("key.examplemod.open_remote_terminal")).findFirst().orElseThrow();
        // The remote terminal key defaults to G, the key CentralControlTest presses.
        assertEquals(GLFW.GLFW_KEY_G, key.getKey());
        assertEquals("Connector", new ItemStack(ExampleMod.CONNECTOR_ITEM.get()).m_41786_().getString());
    }
}
