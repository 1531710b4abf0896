// Stand-in for the game's AbstractContainerScreen: a menu's screen, centred in the window, whose slot clicks go to the server.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_; // menu
    protected int f_97726_ = 176; // imageWidth
    protected int f_97727_ = 166; // imageHeight
    protected int f_97730_; // inventoryLabelX
    protected int f_97731_; // inventoryLabelY
    protected int f_97735_; // leftPos
    protected int f_97736_; // topPos

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    public T getMenu() {
        return f_97732_;
    }

    public int leftPos() {
        return f_97735_;
    }

    public int topPos() {
        return f_97736_;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(PoseStack pose, float partialTick, int mouseX, int mouseY); // renderBg

    protected void m_7027_(PoseStack pose, int mouseX, int mouseY) { // renderLabels
    }

    @Override
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        m_7286_(pose, partialTick, mouseX, mouseY);
        m_7027_(pose, mouseX, mouseY);
    }

    protected void m_7025_(PoseStack pose, int mouseX, int mouseY) { // renderTooltip of the hovered slot
        Slot slot = slotAt(mouseX, mouseY);
        if (slot != null && slot.m_6657_()) m_6057_(pose, slot.m_7993_(), mouseX, mouseY);
    }

    private Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : f_97732_.f_38839_) {
            double x = mouseX - f_97735_ - slot.x;
            double y = mouseY - f_97736_ - slot.y;
            if (x >= -1 && y >= -1 && x < 17 && y < 17) return slot;
        }
        return null;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        Slot slot = slotAt(mouseX, mouseY);
        if (slot == null) return false;
        // Runs the click on the server's menu at once, whereas the game runs it on the client's
        // menu and then sends it to the server.
        f_96541_.clickSlot(f_97732_.f_38840_, slot.index, button, m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
        return true;
    }

    // Escape, or E (the inventory key), closes the screen.
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
        // The game matches the inventory key binding, not a fixed E.
        if (keyCode != InputConstants.KEY_E) return false;
        m_7379_();
        return true;
    }

    @Override
    public void m_7379_() {
        // Closes only the server player's menu, whereas the game closes the local player's menu
        // and then clears the screen.
        f_96541_.serverPlayer.closeContainer();
    }
}
