/*
 * Deletes the config file before the tests run, then checks two things: load writes a default
 * file, and a setter writes to the file at once only when the last write is more than 500 ms old.
 * Otherwise the change reaches the file on save. The other config tests share FILE, a path
 * relative to the working directory.
 */
package de.obtaro.smalltotempop.config;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The config file from a first start, when there is none yet. */
class SmallTotemPopConfigFileTest {
    static final Path FILE = Path.of("config", "smalltotempop.json");

    @BeforeAll
    static void noConfigFileYet() throws Exception {
        Files.deleteIfExists(FILE);
    }

    @Test
    void aMissingFileIsCreatedWithTheDefaults() throws Exception {
        SmallTotemPopConfig.load();
        assertTrue(Files.readString(FILE).contains("\"scaleMultiplier\": 0.45"));
    }

    @Test
    void aChangeWithin500MsOfTheLastWriteWaitsForSave() throws Exception {
        SmallTotemPopConfig.load();
        // The 600 ms sleep passes the 500 ms window opened by load's write.
        Thread.sleep(600);
        SmallTotemPopConfig.setRotateTotem(false);
        assertTrue(Files.readString(FILE).contains("\"rotateTotem\": false"));

        SmallTotemPopConfig.setFlyInAnimation(false);
        assertFalse(Files.readString(FILE).contains("\"flyInAnimation\": false"));
        SmallTotemPopConfig.save();
        assertTrue(Files.readString(FILE).contains("\"flyInAnimation\": false"));
    }
}
