/*
 * Opens the config screen over an empty parent screen titled Mods, the way Mod Menu does. Widgets
 * are found by the start of their label and driven with onPress or setValue. Each test then checks
 * both the config and the labels that result. Every test starts from reset defaults in a new game.
 * Labels are matched by prefix, so a lookup such as "Mod: No" checks that a toggle's label
 * changed.
 */
package de.obtaro.smalltotempop.modmenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import de.obtaro.smalltotempop.config.SmallTotemPopConfig;
import de.obtaro.smalltotempop.config.SmallTotemPopConfig.HeldTotemSizeMode;

import host.Example;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The config screen, opened through the modmenu entrypoint's factory as Mod Menu opens it. */
class SmallTotemPopConfigScreenTest {
    private Minecraft minecraft;
    private Screen parent;

    @BeforeEach
    void openScreen() throws Exception {
        SmallTotemPopConfig.reset();
        minecraft = Example.startGame(1920, 1080);
        parent = new Screen(Component.literal("Mods")) {
        };
        minecraft.setScreenAndShow(parent);
        minecraft.setScreenAndShow(Example.openConfigScreen(parent));
    }

    @Test
    void togglesChangeTheirLabelAndTheConfig() {
        press("Mod: Yes");
        assertFalse(SmallTotemPopConfig.isEnabled());
        // labelled reads minecraft.screen on each call, so it sees widgets that a press has
        // rebuilt or replaced.
        assertEquals(1, labelled("Mod: No").size());

        // This toggle rebuilds the screen, so the particle slider shows the zeroed amount.
        press("Remove green/yellow effect: No");
        assertTrue(SmallTotemPopConfig.shouldHideTotemParticles());
        assertEquals(1, labelled("Totem particles: 0%").size());
    }

    @Test
    void cyclingHandTotemSizeToCustomAddsItsSliderRow() {
        press("Hand Totem Size: Vanilla");
        // The first press moves the label to one starting with Large. Only after a second press,
        // which selects CUSTOM, does a Custom Hand Size row exist.
        assertTrue(labelled("Custom Hand Size").isEmpty());
        press("Hand Totem Size: Large");
        assertEquals(HeldTotemSizeMode.CUSTOM, SmallTotemPopConfig.getOffhandTotemSizeMode());

        ((AbstractSliderButton) labelled("Custom Hand Size: 100%").get(0)).setValue(1.0);
        // Slider value 1.0 gives a custom scale of 2.0, shown as 200%, up from the starting 100%.
        assertEquals(2.0F, SmallTotemPopConfig.getCustomOffhandTotemScale(), 1.0E-5F);
        assertEquals(1, labelled("Custom Hand Size: 200%").size());
    }

    @Test
    void aRowsResetAndResetAllRestoreTheDefaults() {
        AbstractSliderButton size = (AbstractSliderButton) labelled("Totem Pop size: 45%").get(0);
        size.setValue(0.5);
        // A slider value of 0.5 shows 55%, up from the default 45%.
        assertEquals("Totem Pop size: 55%", size.getMessage().getString());
        // The row's Reset button is found as the widget right after its slider in children order.
        List<AbstractWidget> widgets = minecraft.screen.children();
        ((Button) widgets.get(widgets.indexOf(size) + 1)).onPress();
        assertEquals(0.45F, SmallTotemPopConfig.getConfiguredScaleMultiplier());
        assertEquals(1, labelled("Totem Pop size: 45%").size());

        press("Totem rotation: Yes");
        press("Totem Pop Position: Center");
        // Reset All brings back rotation Yes and position Center, the defaults that the two
        // presses changed.
        press("Reset All");
        assertTrue(SmallTotemPopConfig.shouldRotateTotem());
        assertEquals(1, labelled("Totem Pop Position: Center").size());
    }

    @Test
    void doneWritesTheConfigFileAndReturnsToTheParent() throws Exception {
        press("Fly-in animation: Yes");
        press("Done");
        assertSame(parent, minecraft.screen);
        String saved = Files.readString(Path.of("config", "smalltotempop.json"));
        // saved is passed as the failure message, so a failed check prints the whole file.
        assertTrue(saved.contains("\"flyInAnimation\": false"), saved);
    }

    /**
     * Returns every widget whose label starts with prefix, in children order. Callers take get(0)
     * where they expect one match.
     */
    private List<AbstractWidget> labelled(String prefix) {
        return minecraft.screen.children().stream()
                .filter(widget -> widget.getMessage().getString().startsWith(prefix))
                .toList();
    }

    /**
     * If no widget matches, get(0) throws, so a wrong label fails the test at once.
     */
    private void press(String label) {
        ((Button) labelled(label).get(0)).onPress();
    }
}
