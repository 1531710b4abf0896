// Stand-in for the game's RenderSystem: nothing is drawn, so each call does nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public class RenderSystem {
    public static void m_157427_(Supplier<?> shader) { // setShader
    }

    public static void m_69488_(int x, int y, int width, int height) { // enableScissor
    }

    public static void m_69471_() { // disableScissor
    }
}
