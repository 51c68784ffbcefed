/*
 * Runs a whole totem pop through Example.popTotem and checks the frames, particle emitters and
 * sounds against the config. popTotem handles the totem entity event, then renders the overlay
 * once per tick until its timer runs out. Every test starts from reset defaults and a new 1920 by
 * 1080 game, so settings never carry from one test into the next. Setters called inside a test
 * apply to each later pop in that test.
 */
package de.obtaro.smalltotempop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import de.obtaro.smalltotempop.config.SmallTotemPopConfig;
import de.obtaro.smalltotempop.config.SmallTotemPopConfig.TotemPopDurationMode;
import de.obtaro.smalltotempop.config.SmallTotemPopConfig.TotemPopPositionMode;

import host.Example;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector.SubmittedItem;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A totem pop in the stand-in game, with ScreenEffectRendererMixin (the overlay) and
 * ClientPlayNetworkHandlerMixin (its particles and sound) woven in.
 */
class TotemPopTest {
    private static final float EPSILON = 1.0E-5F;

    private Minecraft minecraft;

    @BeforeEach
    void startGame() {
        SmallTotemPopConfig.reset();
        minecraft = Example.startGame(1920, 1080);
    }

    @Test
    void popIsDrawnAtTheConfiguredSizeAndAtVanillaSizeWithTheModOff() {
        // The default pop is the 0.8 used with the mod off, times the default multiplier 0.45, so
        // 0.36. Turning the mod off drops the multiplier.
        assertEquals(0.8F * 0.45F, Example.popTotem(minecraft).get(0).scale(), EPSILON);
        SmallTotemPopConfig.setEnabled(false);
        assertEquals(0.8F, Example.popTotem(minecraft).get(0).scale(), EPSILON);
    }

    @Test
    void popLastsTheModesTicksInTheTimerAndTheProgressAlike() {
        SmallTotemPopConfig.setTotemPopDurationMode(TotemPopDurationMode.FAST);
        List<SubmittedItem> frames = Example.popTotem(minecraft);
        // FAST gives a pop of 20 ticks, with one frame rendered per tick.
        assertEquals(20, frames.size());
        // Halfway through, the item has come half its way in from (0.5, -0.5).
        assertEquals(0.25F, frames.get(10).translation().x, EPSILON);
    }

    @Test
    void rotationOffNeverTurnsThePop() {
        // With rotation on, the second frame is already turned. With rotation off, no frame of the
        // pop is turned.
        assertTrue(Example.popTotem(minecraft).get(1).turned());
        SmallTotemPopConfig.setRotateTotem(false);
        assertTrue(Example.popTotem(minecraft).stream().noneMatch(SubmittedItem::turned));
    }

    @Test
    void presetPositionOffsetsTheFlyInAndFlyInOffHoldsThePopAtTheOffset() {
        SmallTotemPopConfig.setTotemPopPositionMode(TotemPopPositionMode.LEFT);
        // LEFT shifts the fly-in by -0.65 in x, so the first frame starts at 0.5 - 0.65 = -0.15.
        assertEquals(0.5F - 0.65F, Example.popTotem(minecraft).get(0).translation().x, EPSILON);
        SmallTotemPopConfig.setFlyInAnimation(false);
        // Without the fly-in, every frame of the pop stays at the preset offset (-0.65, 0).
        for (SubmittedItem frame : Example.popTotem(minecraft)) {
            assertEquals(-0.65F, frame.translation().x, EPSILON);
            assertEquals(0.0F, frame.translation().y, EPSILON);
        }
    }

    @Test
    void customPositionIsPixelsOverTheCurrentWindowSize() {
        SmallTotemPopConfig.setTotemPopPositionMode(TotemPopPositionMode.CUSTOM);
        SmallTotemPopConfig.setCustomPopXOffset(480);
        SmallTotemPopConfig.setCustomPopYOffset(-270);
        SmallTotemPopConfig.setFlyInAnimation(false);
        Vector3f at = Example.popTotem(minecraft).get(0).translation();
        // The offset is measured in pixels over half the window: 480 / (1920 / 2) = 0.5 and -270 /
        // (1080 / 2) = -0.5.
        assertEquals(0.5F, at.x, EPSILON);
        assertEquals(-0.5F, at.y, EPSILON);

        // A window half as large doubles the result, 480 / (960 / 2) = 1.0, so the offset follows
        // the window size at each pop.
        minecraft = Example.startGame(960, 540);
        assertEquals(1.0F, Example.popTotem(minecraft).get(0).translation().x, EPSILON);
    }

    @Test
    void particleAmountScalesTheMaxAgeAndHiddenParticlesAreNotEmitted() {
        SmallTotemPopConfig.setParticleAmount(0.5F);
        Example.popTotem(minecraft);
        // A particle amount of 0.5 gives the first emitter a max age of 15.
        assertEquals(15, minecraft.particleEngine.emitters.get(0).maxAge());

        SmallTotemPopConfig.setHideTotemParticles(true);
        Example.popTotem(minecraft);
        // Emitters build up across pops on the same game. A count of 1 after the second pop means
        // the hidden-particle pop added none.
        assertEquals(1, minecraft.particleEngine.emitters.size());
    }

    @Test
    void soundPlaysAtTheConfiguredShareOfTheGamesVolumeAndAtTheGamesVolumeWithTheModOff() {
        SmallTotemPopConfig.setTotemSoundVolume(0.5F);
        Example.popTotem(minecraft);
        // Sounds also build up across pops, so index 1 below is the second pop's sound, played at
        // the game's 1.0 despite the configured 0.5.
        assertEquals(0.5F, minecraft.level.sounds.get(0).volume());

        SmallTotemPopConfig.setEnabled(false);
        Example.popTotem(minecraft);
        assertEquals(1.0F, minecraft.level.sounds.get(1).volume());
    }
}
