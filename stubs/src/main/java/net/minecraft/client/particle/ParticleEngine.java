// Stand-in for Minecraft's ParticleEngine (not served by any registry here): it keeps the emitters it was
// asked for, each following an entity and emitting particles that live up to maxAge ticks.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

public final class ParticleEngine {
    public final List<TrackingEmitter> emitters = new ArrayList<>();

    public void createTrackingEmitter(Entity entity, ParticleOptions particle, int maxAge) {
        emitters.add(new TrackingEmitter(entity, particle, maxAge));
    }

    public record TrackingEmitter(Entity entity, ParticleOptions particle, int maxAge) {
    }
}
