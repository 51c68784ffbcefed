/*
 * Writes a truncated JSON file before any test runs. It then checks that the first read of the
 * config gives the default 0.45 instead of the file's 0.2, and that the file is rewritten with the
 * defaults.
 */
package de.obtaro.smalltotempop.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A config file that is not JSON. */
class BrokenConfigFileTest {
    @BeforeAll
    static void brokenFile() throws Exception {
        Files.createDirectories(SmallTotemPopConfigFileTest.FILE.getParent());
        Files.writeString(SmallTotemPopConfigFileTest.FILE, "{\"scaleMultiplier\": 0.2, \"enabled\": ");
    }

    @Test
    void aBrokenFileIsReplacedByTheDefaults() throws Exception {
        assertEquals(0.45F, SmallTotemPopConfig.getConfiguredScaleMultiplier());
        assertTrue(Files.readString(SmallTotemPopConfigFileTest.FILE).contains("\"scaleMultiplier\": 0.45"));
    }
}
