// Stand-in for the game's InputConstants (com.mojang.blaze3d.platform): key codes as GLFW numbers them.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_E = 69;
    public static final int KEY_G = 71;
    public static final int KEY_ESCAPE = 256;

    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
