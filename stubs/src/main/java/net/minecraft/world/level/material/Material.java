// Stand-in for the game's Material: only its identity is used.
package net.minecraft.world.level.material;

public class Material {
    public static final Material f_76279_ = new Material(); // METAL
}
