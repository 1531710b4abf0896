// Stand-in for the game's EditBox: a text field that takes typed characters while focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private static final int KEY_BACKSPACE = 259;
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_94199_(int maxLength) { // setMaxLength
        this.maxLength = maxLength;
    }

    public String m_94155_() { // getValue
        return value;
    }

    // A click focuses the box, or takes its focus away when it lands elsewhere.
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        setFocused(isMouseOver(mouseX, mouseY));
        return m_93696_() && button == 0;
    }

    @Override
    public boolean keyPressed(int keyCode) {
        // Only backspace, at the end of the text, is handled here.
        if (!m_93696_() || keyCode != KEY_BACKSPACE || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    public boolean charTyped(char character) {
        if (!m_93696_()) return false;
        if (value.length() < maxLength) value += character;
        return true;
    }
}
