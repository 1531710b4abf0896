// Stand-in for the game's Window: a size and a GUI scale, no real window.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width;
    private final int height;
    private final double guiScale;

    public Window(int width, int height, double guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public double m_85449_() { // getGuiScale
        return guiScale;
    }

    public int m_85446_() { // getGuiScaledHeight
        return (int) Math.ceil(height / guiScale);
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / guiScale);
    }
}
