// Stand-in for the game's AbstractWidget: a box on the screen that takes clicks and focus.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public final int x;
    public final int y;
    protected final int width;
    protected final int height;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * Unlike the game's widget, this skips the active and visible checks and plays no click sound.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        if (!isMouseOver(mouseX, mouseY) || button != 0) return false;
        onClick();
        return true;
    }

    protected void onClick() {
    }

    public boolean m_93696_() { // isFocused
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean keyPressed(int keyCode) {
        return false;
    }

    public boolean charTyped(char character) {
        return false;
    }
}
