/*
 * Keeps client-side settings for shrinking the totem pop effect and thinning its particles in
 * static fields, mirrored to a pretty-printed JSON file in the Fabric config directory. Getters
 * call load() first, which reads the file once per run or writes it when absent. Setters update a
 * field and then rewrite the whole file through save(). The hide flag and particle amount are
 * coupled: hiding forces the amount to zero, and a zero amount counts as hidden. Scale and
 * particle amount are clamped into their ranges both when set and when loaded.
 */
package de.obtaro.smalltotempop.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class SmallTotemPopConfig {
    public static final float MIN_SCALE = 0.1F;
    public static final float MAX_SCALE = 1.0F;
    public static final float DEFAULT_SCALE = 0.45F;
    public static final float MIN_PARTICLE_AMOUNT = 0.0F;
    public static final float MAX_PARTICLE_AMOUNT = 1.0F;
    public static final float DEFAULT_PARTICLE_AMOUNT = 1.0F;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("smalltotempop.json");

    private static boolean enabled = true;
    private static boolean hideTotemParticles = false;
    private static boolean rotateTotem = true;
    private static boolean flyInAnimation = true;
    private static float scaleMultiplier = DEFAULT_SCALE;
    private static float particleAmount = DEFAULT_PARTICLE_AMOUNT;
    private static boolean loaded;

    private SmallTotemPopConfig() {
    }

    public static float getScaleMultiplier() {
        load();
        // When disabled this reports 1.0, so the pop renders at full size, while the stored
        // multiplier is kept for getConfiguredScaleMultiplier and for re-enabling.
        return enabled ? scaleMultiplier : 1.0F;
    }

    public static float getConfiguredScaleMultiplier() {
        load();
        return scaleMultiplier;
    }

    public static void setScaleMultiplier(float scaleMultiplier) {
        SmallTotemPopConfig.scaleMultiplier = clamp(scaleMultiplier);
        save();
    }

    public static boolean isEnabled() {
        load();
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        SmallTotemPopConfig.enabled = enabled;
        save();
    }

    public static void toggleEnabled() {
        setEnabled(!isEnabled());
    }

    public static boolean shouldHideTotemParticles() {
        load();
        // Either condition hides particles, e.g. amount 0.0 with the flag false still returns
        // true.
        return hideTotemParticles || particleAmount <= 0.0F;
    }

    public static void setHideTotemParticles(boolean hideTotemParticles) {
        SmallTotemPopConfig.hideTotemParticles = hideTotemParticles;
        // Hiding zeroes the amount. Unhiding restores the default only when the amount is zero, so
        // an earlier 0.5 survives a hide-free toggle.
        if (hideTotemParticles) {
            particleAmount = 0.0F;
        } else if (particleAmount <= 0.0F) {
            particleAmount = DEFAULT_PARTICLE_AMOUNT;
        }
        save();
    }

    public static void toggleHideTotemParticles() {
        // Toggles from the combined state, so with amount 0.0 this unhides and restores the amount
        // to 1.0.
        setHideTotemParticles(!shouldHideTotemParticles());
    }

    public static boolean shouldRotateTotem() {
        load();
        return rotateTotem;
    }

    public static void setRotateTotem(boolean rotateTotem) {
        SmallTotemPopConfig.rotateTotem = rotateTotem;
        save();
    }

    public static void toggleRotateTotem() {
        setRotateTotem(!shouldRotateTotem());
    }

    public static boolean shouldUseFlyInAnimation() {
        load();
        return flyInAnimation;
    }

    public static void setFlyInAnimation(boolean flyInAnimation) {
        SmallTotemPopConfig.flyInAnimation = flyInAnimation;
        save();
    }

    public static void toggleFlyInAnimation() {
        setFlyInAnimation(!shouldUseFlyInAnimation());
    }

    public static float getParticleAmount() {
        load();
        return particleAmount;
    }

    public static void setParticleAmount(float particleAmount) {
        SmallTotemPopConfig.particleAmount = clampParticleAmount(particleAmount);
        // A clamped result of zero, e.g. -0.2 becoming 0.0, turns the hide flag on. Any positive
        // amount turns it off.
        hideTotemParticles = SmallTotemPopConfig.particleAmount <= 0.0F;
        save();
    }

    public static int getParticleAmountPercent() {
        // The amount is 0..1, shown as a whole percent, e.g. 0.45 becomes 45.
        return Math.round(getParticleAmount() * 100.0F);
    }

    public static int getTotemParticleMaxAge(int originalMaxAge) {
        load();
        // A hidden state yields a lifetime of zero.
        if (hideTotemParticles || particleAmount <= 0.0F) {
            return 0;
        }
        // The lifetime is scaled by the amount with a floor of 1, e.g. age 20 at 0.3 gives 6, and
        // age 2 at 0.1 rounds 0.2 to 0, which is raised to 1.
        return Math.max(1, Math.round(originalMaxAge * particleAmount));
    }

    public static void reset() {
        enabled = true;
        hideTotemParticles = false;
        rotateTotem = true;
        flyInAnimation = true;
        particleAmount = DEFAULT_PARTICLE_AMOUNT;
        // Called last so its single save() writes all the reset values at once.
        setScaleMultiplier(DEFAULT_SCALE);
    }

    public static int getScalePercent() {
        return Math.round(getConfiguredScaleMultiplier() * 100.0F);
    }

    public static void load() {
        if (loaded) {
            return;
        }

        // This is set before the file is touched, so a missing or unreadable file is handled only
        // once per run.
        loaded = true;
        if (!Files.exists(CONFIG_PATH)) {
            // Writes the current in-memory values as the new file.
            save();
            return;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            // Absent keys keep their current values. A root that is not an object throws and is
            // handled below.
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            if (root.has("enabled")) {
                enabled = root.get("enabled").getAsBoolean();
            }
            if (root.has("hideTotemParticles")) {
                hideTotemParticles = root.get("hideTotemParticles").getAsBoolean();
            }
            if (root.has("rotateTotem")) {
                rotateTotem = root.get("rotateTotem").getAsBoolean();
            }
            if (root.has("flyInAnimation")) {
                flyInAnimation = root.get("flyInAnimation").getAsBoolean();
            }
            if (root.has("scaleMultiplier")) {
                scaleMultiplier = clamp(root.get("scaleMultiplier").getAsFloat());
            }
            if (root.has("particleAmount")) {
                particleAmount = clampParticleAmount(root.get("particleAmount").getAsFloat());
            }
            // A stored hide flag overrides any stored amount.
            if (hideTotemParticles) {
                particleAmount = 0.0F;
            }
        } catch (IOException | RuntimeException ignored) {
            // On read, parse or type errors, only scale and amount return to defaults before
            // rewriting. Booleans already read before the failure keep those values.
            scaleMultiplier = DEFAULT_SCALE;
            particleAmount = DEFAULT_PARTICLE_AMOUNT;
            save();
        }
    }

    public static void save() {
        try {
            // IO failures are swallowed, so a failed save leaves the in-memory values in effect
            // without notice.
            Files.createDirectories(CONFIG_PATH.getParent());
            JsonObject root = new JsonObject();
            root.addProperty("enabled", enabled);
            root.addProperty("hideTotemParticles", hideTotemParticles);
            root.addProperty("rotateTotem", rotateTotem);
            root.addProperty("flyInAnimation", flyInAnimation);
            root.addProperty("scaleMultiplier", scaleMultiplier);
            root.addProperty("particleAmount", particleAmount);

            // Each save replaces the entire file contents.
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(root, writer);
            }
        } catch (IOException ignored) {
        }
    }

    private static float clamp(float value) {
        // Limits the value to 0.1..1.0, e.g. 1.5 becomes 1.0 and 0.05 becomes 0.1.
        return Math.max(MIN_SCALE, Math.min(MAX_SCALE, value));
    }

    private static float clampParticleAmount(float value) {
        return Math.max(MIN_PARTICLE_AMOUNT, Math.min(MAX_PARTICLE_AMOUNT, value));
    }
}
