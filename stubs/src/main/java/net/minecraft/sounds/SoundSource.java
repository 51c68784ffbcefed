// Stand-in for Minecraft's SoundSource (not served by any registry here): the volume group a sound plays in.
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL,
    PLAYERS
}
