// Stand-in for the game's Entity: a level, a position and sneaking.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class Entity {
    public Level f_19853_; // level
    private double x;
    private double y;
    private double z;
    private boolean shiftKeyDown;

    /**
     * Takes only a level, while the game's Entity constructor also takes an entity type.
     */
    public Entity(Level level) {
        this.f_19853_ = level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos m_20183_() { // blockPosition
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double m_20275_(double x, double y, double z) { // distanceToSqr
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public MinecraftServer m_20194_() { // getServer
        return f_19853_.m_7654_();
    }

    public boolean m_6144_() { // isShiftKeyDown
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }
}
