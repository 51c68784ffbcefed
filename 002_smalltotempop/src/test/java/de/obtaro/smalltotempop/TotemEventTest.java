package de.obtaro.smalltotempop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.obtaro.smalltotempop.config.SmallTotemPopConfig;

import host.Example;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The totem event's particles and sound, handled by the stand-in game with ClientPlayNetworkHandlerMixin woven in. */
class TotemEventTest {
    private Minecraft minecraft;

    @BeforeEach
    void startGame() {
        SmallTotemPopConfig.reset();
        minecraft = Example.startGame(1920, 1080);
    }

    @Test
    void particleAmountScalesTheMaxAgeAndHiddenParticlesAreNotEmitted() {
        SmallTotemPopConfig.setParticleAmount(0.5F);
        Example.popTotem(minecraft);
        assertEquals(15, minecraft.particleEngine.emitters.get(0).maxAge());

        SmallTotemPopConfig.setHideTotemParticles(true);
        Example.popTotem(minecraft);
        assertEquals(1, minecraft.particleEngine.emitters.size());
    }

    @Test
    void soundPlaysAtTheConfiguredShareOfTheGamesVolumeAndAtTheGamesVolumeWithTheModOff() {
        SmallTotemPopConfig.setTotemSoundVolume(0.5F);
        Example.popTotem(minecraft);
        assertEquals(0.5F, minecraft.level.sounds.get(0).volume());

        SmallTotemPopConfig.setEnabled(false);
        Example.popTotem(minecraft);
        assertEquals(1.0F, minecraft.level.sounds.get(1).volume());
    }
}
