// Stand-in for Minecraft's SoundEvent (not served by any registry here): a sound, by its id.
package net.minecraft.sounds;

public record SoundEvent(String id) {
}
