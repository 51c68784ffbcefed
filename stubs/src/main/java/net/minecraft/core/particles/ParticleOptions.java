// Stand-in for Minecraft's ParticleOptions (not served by any registry here): a kind of particle, by its id.
package net.minecraft.core.particles;

public record ParticleOptions(String id) {
}
