// Stand-in for the game's Minecraft client: its player and level, the screen, keys, the tick and the frame.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    public static final List<KeyMapping> keyMappings = new ArrayList<>(); // the options' key mappings
    private static Minecraft instance;
    public final ServerPlayer serverPlayer; // the server's side of this client's connection
    public LocalPlayer f_91074_; // player
    public Screen f_91080_; // screen
    /**
     * Fixed at 854 by 480 and scale 2, so screens get 427 by 240.
     */
    private final Window window = new Window(854, 480, 2.0);
    public final Font font = new Font();
    public final ItemRenderer itemRenderer = new ItemRenderer();
    public boolean shiftDown;

    public Minecraft(ServerPlayer serverPlayer) {
        instance = this;
        this.serverPlayer = serverPlayer;
        serverPlayer.client = this;
        f_91074_ = new LocalPlayer(new ClientLevel(serverPlayer.f_19853_.m_46472_()));
    }

    public static Minecraft m_91087_() { // getInstance
        return instance;
    }

    public Window m_91268_() { // getWindow
        return window;
    }

    public void m_91152_(Screen screen) { // setScreen
        f_91080_ = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.m_85446_());
    }

    public void openMenu(MenuType<?> type, int containerId, Component title, FriendlyByteBuf data) {
        AbstractContainerMenu menu = type.factory().create(containerId, f_91074_.m_150109_(), data);
        f_91074_.f_36096_ = menu;
        m_91152_(MenuScreens.create(type, menu, f_91074_.m_150109_(), title));
    }

    public void closeMenu() {
        f_91074_.closeContainer();
        m_91152_(null);
    }

    // A slot click goes to the server's menu, whose changes come back to this client.
    public void clickSlot(int containerId, int slotId, int button, ClickType type) {
        // The click runs straight on the server menu with no packet, unlike the game, which sends
        // one.
        AbstractContainerMenu menu = serverPlayer.f_36096_;
        if (menu == null || menu.f_38840_ != containerId) return;
        menu.m_150399_(slotId, button, type, serverPlayer);
        menu.m_38946_();
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void pressKey(int keyCode) {
        if (f_91080_ != null) f_91080_.m_7933_(keyCode, 0, 0);
        else keyMappings.stream().filter(mapping -> mapping.getKey() == keyCode).forEach(KeyMapping::click);
    }

    // Typing: each character is a key press (GLFW numbers letter keys by their capital), then a character where the screen is still open.
    public void type(String text) {
        for (char character : text.toCharArray()) {
            Screen screen = f_91080_;
            pressKey(Character.toUpperCase(character));
            if (screen != null && f_91080_ == screen) screen.m_5534_(character, 0);
        }
    }

    // One frame: what the font, the item renderer and the tooltip were asked to draw is kept until the next.
    public void render(int mouseX, int mouseY) {
        font.drawn.clear();
        itemRenderer.rendered.clear();
        if (f_91080_ != null) {
            f_91080_.tooltip = null;
            f_91080_.m_6305_(new PoseStack(), mouseX, mouseY, 0);
        }
    }
}
