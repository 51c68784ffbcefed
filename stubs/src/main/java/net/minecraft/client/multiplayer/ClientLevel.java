// Stand-in for Minecraft's ClientLevel (not served by any registry here): it keeps the sounds played in it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public final class ClientLevel {
    public final List<PlayedSound> sounds = new ArrayList<>();

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
                               float pitch, boolean distanceDelay) {
        sounds.add(new PlayedSound(sound, source, volume, pitch));
    }

    public record PlayedSound(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
