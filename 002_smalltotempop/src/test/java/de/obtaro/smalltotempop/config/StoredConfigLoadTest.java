/*
 * Checks what the getters return after the file written in storedFile is read. Out-of-range values
 * are clamped, an unknown mode name falls back to VANILLA and a valid mode name is kept.
 */
package de.obtaro.smalltotempop.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import de.obtaro.smalltotempop.config.SmallTotemPopConfig.HeldTotemSizeMode;
import de.obtaro.smalltotempop.config.SmallTotemPopConfig.TotemPopDurationMode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A stored config file with values out of range, an unknown mode name and both particle settings. */
class StoredConfigLoadTest {
    @BeforeAll
    static void storedFile() throws Exception {
        Files.createDirectories(SmallTotemPopConfigFileTest.FILE.getParent());
        Files.writeString(SmallTotemPopConfigFileTest.FILE, """
                {"scaleMultiplier": 5.0, "totemSoundVolume": -1.0, "customPopXOffset": 9999,
                 "offhandTotemSizeMode": "HUGE", "totemPopDurationMode": "FAST",
                 "hideTotemParticles": true, "particleAmount": 0.7}
                """);
    }

    @Test
    void valuesAreClampedUnknownModesFallBackAndHiddenParticlesWin() {
        // 5.0 clamps to 1.0, -1.0 to 0.0 and 9999 to 500, which marks these as the range ends.
        assertEquals(1.0F, SmallTotemPopConfig.getConfiguredScaleMultiplier());
        assertEquals(0.0F, SmallTotemPopConfig.getTotemSoundVolume());
        assertEquals(500, SmallTotemPopConfig.getCustomPopXOffset());
        assertEquals(HeldTotemSizeMode.VANILLA, SmallTotemPopConfig.getOffhandTotemSizeMode());
        assertEquals(TotemPopDurationMode.FAST, SmallTotemPopConfig.getTotemPopDurationMode());
        // Because hideTotemParticles is true, the stored amount of 0.7 reads back as 0.0.
        assertEquals(0.0F, SmallTotemPopConfig.getParticleAmount());
    }
}
