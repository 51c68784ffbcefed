/*
 * Rewrites two kinds of calls that ClientPacketListener.handleEntityEvent makes on the client.
 * Particle tracking emitters get their max age from SmallTotemPopConfig, and local sounds get
 * their volume scaled by a configured factor. Each redirect replaces the original call outright,
 * so the game's call happens only through it. Both read the config anew on each event and keep no
 * state between calls.
 */
package de.obtaro.smalltotempop.mixin;

import de.obtaro.smalltotempop.config.SmallTotemPopConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.world.entity.Entity;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(ClientPacketListener.class)
public abstract class ClientPlayNetworkHandlerMixin {
    /**
     * Every createTrackingEmitter call inside handleEntityEvent passes through here. The config maps
     * the game's forceMaxAge to the age actually used.
     */
    @Redirect(
            method = "handleEntityEvent",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/particle/ParticleEngine;createTrackingEmitter(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/core/particles/ParticleOptions;I)V"
            )
    )
    private void smalltotempop$hideTotemParticles(ParticleEngine particleManager, Entity entity,
                                                  ParticleOptions parameters, int forceMaxAge) {
        // The game's forceMaxAge is passed in so the config can derive the age from it, and only
        // the returned value reaches the emitter.
        int particleAge = SmallTotemPopConfig.getTotemParticleMaxAge(forceMaxAge);
        // A configured age of zero or less suppresses the particles entirely
        if (particleAge > 0) {
            particleManager.createTrackingEmitter(entity, parameters, particleAge);
        }
    }

    /**
     * This applies to every playLocalSound call in handleEntityEvent, not only one sound;
     * position, sound, category, pitch and the distance flag pass through unchanged.
     */
    @Redirect(
            method = "handleEntityEvent",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/multiplayer/ClientLevel;playLocalSound(DDDLnet/minecraft/sounds/SoundEvent;Lnet/minecraft/sounds/SoundSource;FFZ)V"
            )
    )
    private void smalltotempop$adjustTotemSoundVolume(ClientLevel world, double x, double y, double z,
                                                      SoundEvent sound, SoundSource category, float volume,
                                                      float pitch, boolean useDistance) {
        // Only the volume changes, by multiplication: a game volume of 1.0 with an effective
        // volume of 0.5 plays at 0.5, and an effective volume of 0 still makes the call, at volume
        // 0.
        world.playLocalSound(
                x,
                y,
                z,
                sound,
                category,
                volume * SmallTotemPopConfig.getEffectiveTotemSoundVolume(),
                pitch,
                useDistance
        );
    }
}
