// Stand-in for Minecraft's AbstractClientPlayer (not served by any registry here): a player on the client.
package net.minecraft.client.player;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

public class AbstractClientPlayer extends LivingEntity {
    public AbstractClientPlayer(double x, double y, double z) {
        super(x, y, z);
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }
}
