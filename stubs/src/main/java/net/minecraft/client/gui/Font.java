// Stand-in for the game's Font: six pixels a character; keeps the texts of the last frame.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

public class Font {
    public final List<String> drawn = new ArrayList<>();

    public int m_92895_(String text) { // width
        return text.length() * 6;
    }

    public int m_92750_(PoseStack pose, String text, float x, float y, int color) { // drawShadow
        drawn.add(text);
        return m_92895_(text);
    }
}
