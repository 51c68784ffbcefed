// Stand-in for Minecraft's Entity (not served by any registry here): something at a place in the level.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundSource;

public class Entity {
    private final double x;
    private final double y;
    private final double z;

    public Entity(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }
}
