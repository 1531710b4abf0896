// Stand-in for the game's GameRenderer: there are no shaders.
package net.minecraft.client.renderer;

public class GameRenderer {
    /**
     * Always null in this stub, unlike the game, which returns the loaded shader.
     */
    public static Object m_172817_() { // getPositionColorShader
        return null;
    }
}
