/*
 * Keeps client-side settings for the totem pop in static fields, read lazily from a JSON file in
 * the loader's config directory by load(), which nearly every getter and setter calls first.
 * Setters clamp their input and usually skip values that don't change, then call markChanged,
 * which rebuilds the cached held scale, pop duration in ticks and pop offsets and writes the file
 * once at least 500 ms have passed since the last write. A change made inside that interval stays
 * dirty until a later change or an explicit save() flushes it. While the feature is disabled, the
 * effective getters return vanilla values, but the configured getters still return the stored
 * ones.
 */
package de.obtaro.smalltotempop.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.Window;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

/**
 * Client-side configuration for SmallTotemPop.
 */
@Environment(EnvType.CLIENT)
public final class SmallTotemPopConfig {
    /**
     * Range for the pop scale multiplier enforced by clamp; the 0.45 default is what load and
     * reset restore.
     */
    private static final float MIN_SCALE = 0.10F;
    private static final float MAX_SCALE = 1.00F;
    public static final float DEFAULT_SCALE = 0.45F;

    /**
     * Particle amount is a fraction from 0 to 1, and 0 is treated the same as hiding particles.
     */
    private static final float MIN_PARTICLE_AMOUNT = 0.00F;
    private static final float MAX_PARTICLE_AMOUNT = 1.00F;
    public static final float DEFAULT_PARTICLE_AMOUNT = 1.00F;

    /**
     * Sound volume may go up to twice the normal level.
     */
    private static final float MIN_SOUND_VOLUME = 0.00F;
    private static final float MAX_SOUND_VOLUME = 2.00F;
    public static final float DEFAULT_SOUND_VOLUME = 1.00F;

    /**
     * Bounds for the custom held-totem scale, enforced by clampOffhandScale.
     */
    private static final float MIN_HELD_SCALE = 0.10F;
    private static final float MAX_HELD_SCALE = 2.00F;

    /**
     * Pixel bounds for the custom pop position; refreshScreenOffsets turns these pixels into
     * fractions of the window.
     */
    private static final int MIN_POP_X_OFFSET = -500;
    private static final int MAX_POP_X_OFFSET = 500;
    private static final int MIN_POP_Y_OFFSET = -300;
    private static final int MAX_POP_Y_OFFSET = 300;
    /**
     * Custom duration bounds in milliseconds, which at 50 ms per tick become 2 to 60 ticks.
     */
    private static final int MIN_POP_DURATION_MS = 100;
    private static final int MAX_POP_DURATION_MS = 3000;
    private static final int DEFAULT_POP_DURATION_MS = 2000;
    /**
     * 40 ticks at 50 ms each is 2000 ms, matching DEFAULT_POP_DURATION_MS; it is returned while
     * disabled.
     */
    private static final int VANILLA_POP_DURATION_TICKS = 40;
    /**
     * Minimum time between writes that markChanged starts on its own.
     */
    private static final long SAVE_INTERVAL_MS = 500L;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class initializes.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("smalltotempop.json");

    private static boolean enabled = true;
    private static boolean hideTotemParticles = false;
    private static boolean rotateTotem = true;
    private static boolean flyInAnimation = true;
    private static float scaleMultiplier = DEFAULT_SCALE;
    private static float particleAmount = DEFAULT_PARTICLE_AMOUNT;
    private static float totemSoundVolume = DEFAULT_SOUND_VOLUME;
    private static HeldTotemSizeMode offhandTotemSizeMode = HeldTotemSizeMode.VANILLA;
    private static TotemPopPositionMode totemPopPositionMode = TotemPopPositionMode.CENTER;
    private static TotemPopDurationMode totemPopDurationMode = TotemPopDurationMode.VANILLA;
    private static float customOffhandTotemScale = 1.00F;
    private static int customPopXOffset = 0;
    private static int customPopYOffset = 0;
    private static int customPopDurationMs = DEFAULT_POP_DURATION_MS;

    /**
     * loaded guards against reading the file twice, dirty marks unsaved changes, and lastWriteTime
     * holds when save last began a write.
     */
    private static boolean loaded = false;
    private static boolean dirty = false;
    private static long lastWriteTime = 0L;

    /**
     * Derived values rebuilt by recalculate; a window size of -1 means no size is cached yet, so
     * the next custom-offset refresh always recomputes.
     */
    private static float cachedHeldScale = 1.00F;
    private static int cachedPopDurationTicks = VANILLA_POP_DURATION_TICKS;
    private static float cachedPopXOffset = 0.00F;
    private static float cachedPopYOffset = 0.00F;
    private static int cachedWindowWidth = -1;
    private static int cachedWindowHeight = -1;

    private SmallTotemPopConfig() {
    }

    /**
     * Returns the totem scale multiplier only while SmallTotemPop is enabled.
     */
    public static float getScaleMultiplier() {
        // Returns 1.0 (unscaled) while disabled so the pop renders at normal size.
        load();
        return enabled ? scaleMultiplier : 1.00F;
    }

    /**
     * Returns the raw configured value, even when SmallTotemPop is disabled.
     */
    public static float getConfiguredScaleMultiplier() {
        load();
        return scaleMultiplier;
    }

    public static void setScaleMultiplier(float value) {
        load();
        // Out-of-range input is pulled to the nearest bound, for example 1.5 becomes 1.0 and 0.05
        // becomes 0.10; an unchanged result triggers no recalculation or write.
        float clamped = clamp(value);
        if (clamped != scaleMultiplier) {
            scaleMultiplier = clamped;
            markChanged();
        }
    }

    public static boolean isEnabled() {
        load();
        return enabled;
    }

    public static void setEnabled(boolean value) {
        load();
        if (value != enabled) {
            enabled = value;
            markChanged();
        }
    }

    public static void toggleEnabled() {
        setEnabled(!isEnabled());
    }

    public static boolean shouldHideTotemParticles() {
        load();
        // Either the flag or a zero amount counts as hidden, so both ways of turning particles off
        // read the same here.
        return hideTotemParticles || particleAmount <= 0.00F;
    }

    public static void setHideTotemParticles(boolean value) {
        load();
        // Keeps the flag and the amount in step: hiding forces the amount to 0, and unhiding
        // restores full amount only if it was 0, keeping an earlier partial amount otherwise.
        // Unlike the other setters, this always marks a change.
        hideTotemParticles = value;
        if (value) {
            particleAmount = 0.00F;
        } else if (particleAmount <= 0.00F) {
            particleAmount = DEFAULT_PARTICLE_AMOUNT;
        }
        markChanged();
    }

    public static void toggleHideTotemParticles() {
        // Toggles from the effective hidden state, so an amount of 0 with the flag false counts as
        // hidden and toggles to visible at full amount.
        setHideTotemParticles(!shouldHideTotemParticles());
    }

    public static boolean shouldRotateTotem() {
        load();
        return rotateTotem;
    }

    public static void setRotateTotem(boolean value) {
        load();
        if (value != rotateTotem) {
            rotateTotem = value;
            markChanged();
        }
    }

    public static void toggleRotateTotem() {
        setRotateTotem(!shouldRotateTotem());
    }

    public static boolean shouldUseFlyInAnimation() {
        load();
        return flyInAnimation;
    }

    public static void setFlyInAnimation(boolean value) {
        load();
        if (value != flyInAnimation) {
            flyInAnimation = value;
            markChanged();
        }
    }

    public static void toggleFlyInAnimation() {
        setFlyInAnimation(!shouldUseFlyInAnimation());
    }

    public static boolean shouldRenderTotemRotation() {
        load();
        // True while disabled, so the vanilla rotation stays on; the setting only matters when
        // enabled.
        return !enabled || rotateTotem;
    }

    public static boolean shouldRenderFlyInAnimation() {
        load();
        // Same rule as rotation: disabled means the vanilla fly-in always plays.
        return !enabled || flyInAnimation;
    }

    public static float getParticleAmount() {
        load();
        return particleAmount;
    }

    public static void setParticleAmount(float value) {
        load();
        float clamped = clampParticleAmount(value);
        if (clamped != particleAmount) {
            particleAmount = clamped;
            // Any positive amount clears the hide flag and 0 sets it, keeping the two fields
            // consistent.
            hideTotemParticles = particleAmount <= 0.00F;
            markChanged();
        }
    }

    public static int getParticleAmountPercent() {
        // For example 0.25 gives 25.
        return Math.round(getParticleAmount() * 100.0F);
    }

    /**
     * Shortens particle lifetime in proportion to the amount. With an original age of 30 and
     * amount 0.5 the result is 15. With amount 0.01 it would round to 0, so any positive amount
     * keeps at least 1 tick. Only a zero amount or the hide flag returns 0.
     */
    public static int getTotemParticleMaxAge(int originalMaxAge) {
        load();
        if (!enabled) {
            return originalMaxAge;
        }
        if (hideTotemParticles || particleAmount <= 0.00F) {
            return 0;
        }
        if (particleAmount >= 1.00F) {
            return originalMaxAge;
        }
        return Math.max(1, Math.round(originalMaxAge * particleAmount));
    }

    public static float getTotemSoundVolume() {
        load();
        return totemSoundVolume;
    }

    public static void setTotemSoundVolume(float value) {
        load();
        float clamped = clampSoundVolume(value);
        if (clamped != totemSoundVolume) {
            totemSoundVolume = clamped;
            markChanged();
        }
    }

    public static float getEffectiveTotemSoundVolume() {
        load();
        // Normal volume while disabled, whatever volume is stored.
        return enabled ? totemSoundVolume : 1.00F;
    }

    public static int getTotemSoundVolumePercent() {
        return Math.round(getTotemSoundVolume() * 100.0F);
    }

    public static HeldTotemSizeMode getOffhandTotemSizeMode() {
        load();
        return offhandTotemSizeMode;
    }

    public static void setOffhandTotemSizeMode(HeldTotemSizeMode mode) {
        load();
        // Null falls back to VANILLA. Any mode other than CUSTOM resets the custom scale to 1.0,
        // so returning to CUSTOM starts from normal size.
        offhandTotemSizeMode = mode == null ? HeldTotemSizeMode.VANILLA : mode;
        if (offhandTotemSizeMode != HeldTotemSizeMode.CUSTOM) {
            customOffhandTotemScale = 1.00F;
        }
        markChanged();
    }

    public static void cycleOffhandTotemSizeMode() {
        // next wraps around, so CUSTOM is followed by TINY.
        setOffhandTotemSizeMode(next(getOffhandTotemSizeMode(), HeldTotemSizeMode.values()));
    }

    public static float getCustomOffhandTotemScale() {
        load();
        return customOffhandTotemScale;
    }

    public static void setCustomOffhandTotemScale(float value) {
        load();
        float clamped = clampOffhandScale(value);
        if (clamped != customOffhandTotemScale) {
            customOffhandTotemScale = clamped;
            markChanged();
        }
    }

    public static void resetCustomOffhandTotemScale() {
        setCustomOffhandTotemScale(1.00F);
    }

    public static int getCustomOffhandTotemScalePercent() {
        return Math.round(getCustomOffhandTotemScale() * 100.0F);
    }

    // Held-totem scale for the selected size mode; vanilla size while disabled.
    public static float getOffhandTotemScale() {
        load();
        // cachedHeldScale is chosen by recalculate from the mode, or taken from the custom scale
        // in CUSTOM mode.
        return enabled ? cachedHeldScale : 1.00F;
    }

    public static TotemPopPositionMode getTotemPopPositionMode() {
        load();
        return totemPopPositionMode;
    }

    public static void setTotemPopPositionMode(TotemPopPositionMode mode) {
        load();
        // Null falls back to CENTER, and leaving CUSTOM zeroes both pixel offsets.
        totemPopPositionMode = mode == null ? TotemPopPositionMode.CENTER : mode;
        if (totemPopPositionMode != TotemPopPositionMode.CUSTOM) {
            customPopXOffset = 0;
            customPopYOffset = 0;
        }
        markChanged();
    }

    public static void cycleTotemPopPositionMode() {
        setTotemPopPositionMode(next(getTotemPopPositionMode(), TotemPopPositionMode.values()));
    }

    public static int getCustomPopXOffset() {
        load();
        return customPopXOffset;
    }

    public static void setCustomPopXOffset(int value) {
        load();
        // For example 800 becomes 500 and -900 becomes -500.
        int clamped = clampInt(value, MIN_POP_X_OFFSET, MAX_POP_X_OFFSET);
        if (clamped != customPopXOffset) {
            customPopXOffset = clamped;
            markChanged();
        }
    }

    public static void resetCustomPopXOffset() {
        setCustomPopXOffset(0);
    }

    public static int getCustomPopYOffset() {
        load();
        return customPopYOffset;
    }

    public static void setCustomPopYOffset(int value) {
        load();
        // Vertical bounds are narrower than horizontal: -300 to 300 pixels.
        int clamped = clampInt(value, MIN_POP_Y_OFFSET, MAX_POP_Y_OFFSET);
        if (clamped != customPopYOffset) {
            customPopYOffset = clamped;
            markChanged();
        }
    }

    public static void resetCustomPopYOffset() {
        setCustomPopYOffset(0);
    }

    // Preset modes return normalized values. Custom pixel offsets are refreshed
    // against the current window size and cached so rendering stays cheap.
    public static float getTotemPopXOffset() {
        load();
        if (!enabled) {
            return 0.00F;
        }
        // Only custom offsets depend on window size, so they are rechecked on every call;
        // refreshScreenOffsets returns early unless the size changed. Preset modes use the values
        // that recalculate stored.
        if (totemPopPositionMode == TotemPopPositionMode.CUSTOM) {
            refreshScreenOffsets();
        }
        return cachedPopXOffset;
    }

    public static float getTotemPopYOffset() {
        load();
        if (!enabled) {
            return 0.00F;
        }
        if (totemPopPositionMode == TotemPopPositionMode.CUSTOM) {
            // Same refresh as the X offset; a resize seen by either getter updates both cached
            // offsets.
            refreshScreenOffsets();
        }
        return cachedPopYOffset;
    }

    public static TotemPopDurationMode getTotemPopDurationMode() {
        load();
        return totemPopDurationMode;
    }

    public static void setTotemPopDurationMode(TotemPopDurationMode mode) {
        load();
        // Null falls back to VANILLA, and leaving CUSTOM restores the 2000 ms custom duration.
        totemPopDurationMode = mode == null ? TotemPopDurationMode.VANILLA : mode;
        if (totemPopDurationMode != TotemPopDurationMode.CUSTOM) {
            customPopDurationMs = DEFAULT_POP_DURATION_MS;
        }
        markChanged();
    }

    public static void cycleTotemPopDurationMode() {
        setTotemPopDurationMode(next(getTotemPopDurationMode(), TotemPopDurationMode.values()));
    }

    public static int getCustomPopDurationMs() {
        load();
        return customPopDurationMs;
    }

    public static void setCustomPopDurationMs(int value) {
        load();
        // For example 50 becomes 100 and 5000 becomes 3000.
        int clamped = clampInt(value, MIN_POP_DURATION_MS, MAX_POP_DURATION_MS);
        if (clamped != customPopDurationMs) {
            customPopDurationMs = clamped;
            markChanged();
        }
    }

    public static void resetCustomPopDurationMs() {
        setCustomPopDurationMs(DEFAULT_POP_DURATION_MS);
    }

    public static int getTotemPopDurationTicks() {
        load();
        // Uses the cached tick count from recalculate, or the vanilla 40 ticks while disabled.
        return enabled ? cachedPopDurationTicks : VANILLA_POP_DURATION_TICKS;
    }

    public static float getTotemPopDurationTicksFloat() {
        // The int result widens to float with no change in value.
        return getTotemPopDurationTicks();
    }

    /**
     * Restores every setting, including enabled, to its default; markChanged then rebuilds the
     * caches and may write the file.
     */
    public static void reset() {
        load();
        enabled = true;
        hideTotemParticles = false;
        rotateTotem = true;
        flyInAnimation = true;
        particleAmount = DEFAULT_PARTICLE_AMOUNT;
        totemSoundVolume = DEFAULT_SOUND_VOLUME;
        offhandTotemSizeMode = HeldTotemSizeMode.VANILLA;
        totemPopPositionMode = TotemPopPositionMode.CENTER;
        totemPopDurationMode = TotemPopDurationMode.VANILLA;
        customOffhandTotemScale = 1.00F;
        customPopXOffset = 0;
        customPopYOffset = 0;
        customPopDurationMs = DEFAULT_POP_DURATION_MS;
        scaleMultiplier = DEFAULT_SCALE;
        markChanged();
    }

    public static int getScalePercent() {
        // Reads the raw multiplier, so the percentage reflects the stored value even while
        // disabled.
        return Math.round(getConfiguredScaleMultiplier() * 100.0F);
    }

    public static void load() {
        // The flag is set before any I/O, so the file is read at most once, and a failed read is
        // handled by the fallback rather than retried.
        if (loaded) {
            return;
        }
        loaded = true;

        // A missing file is created right away from the field defaults.
        if (!Files.exists(CONFIG_PATH)) {
            recalculate();
            dirty = true;
            save();
            return;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            // Each key is optional: missing keys keep their current value, numbers are clamped,
            // and unknown enum names fall back through readEnum. A root that is not an object or a
            // value of the wrong type throws a RuntimeException, which the catch below handles.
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
            if (root.has("totemSoundVolume")) {
                totemSoundVolume = clampSoundVolume(root.get("totemSoundVolume").getAsFloat());
            }
            if (root.has("offhandTotemSizeMode")) {
                offhandTotemSizeMode = readEnum(root.get("offhandTotemSizeMode").getAsString(), HeldTotemSizeMode.VANILLA, HeldTotemSizeMode.class);
            }
            if (root.has("totemPopPositionMode")) {
                totemPopPositionMode = readEnum(root.get("totemPopPositionMode").getAsString(), TotemPopPositionMode.CENTER, TotemPopPositionMode.class);
            }
            if (root.has("totemPopDurationMode")) {
                totemPopDurationMode = readEnum(root.get("totemPopDurationMode").getAsString(), TotemPopDurationMode.VANILLA, TotemPopDurationMode.class);
            }
            if (root.has("customOffhandTotemScale")) {
                customOffhandTotemScale = clampOffhandScale(root.get("customOffhandTotemScale").getAsFloat());
            }
            if (root.has("customPopXOffset")) {
                customPopXOffset = clampInt(root.get("customPopXOffset").getAsInt(), MIN_POP_X_OFFSET, MAX_POP_X_OFFSET);
            }
            if (root.has("customPopYOffset")) {
                customPopYOffset = clampInt(root.get("customPopYOffset").getAsInt(), MIN_POP_Y_OFFSET, MAX_POP_Y_OFFSET);
            }
            if (root.has("customPopDurationMs")) {
                customPopDurationMs = clampInt(root.get("customPopDurationMs").getAsInt(), MIN_POP_DURATION_MS, MAX_POP_DURATION_MS);
            }
            // The hide flag overrides any stored amount, the same rule setHideTotemParticles
            // applies.
            if (hideTotemParticles) {
                particleAmount = 0.00F;
            }
            // Required because the cached values still hold the defaults from field
            // initialization.
            recalculate();
        } catch (RuntimeException | IOException ignored) {
            // Any read or parse failure discards partly applied values, restores all defaults and
            // rewrites the file, replacing the unreadable one.
            enabled = true;
            hideTotemParticles = false;
            rotateTotem = true;
            flyInAnimation = true;
            scaleMultiplier = DEFAULT_SCALE;
            particleAmount = DEFAULT_PARTICLE_AMOUNT;
            totemSoundVolume = DEFAULT_SOUND_VOLUME;
            offhandTotemSizeMode = HeldTotemSizeMode.VANILLA;
            totemPopPositionMode = TotemPopPositionMode.CENTER;
            totemPopDurationMode = TotemPopDurationMode.VANILLA;
            customOffhandTotemScale = 1.00F;
            customPopXOffset = 0;
            customPopYOffset = 0;
            customPopDurationMs = DEFAULT_POP_DURATION_MS;
            recalculate();
            dirty = true;
            save();
        }
    }

    public static void save() {
        if (!dirty) {
            return;
        }

        // The flag is cleared and the timestamp set before writing, so a failed write is not
        // retried until the next change, and throttling in markChanged counts from this attempt.
        dirty = false;
        lastWriteTime = System.currentTimeMillis();
        try {
            Path parent = CONFIG_PATH.getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            // Keys match the ones load reads back.
            JsonObject root = new JsonObject();
            root.addProperty("enabled", enabled);
            root.addProperty("hideTotemParticles", hideTotemParticles);
            root.addProperty("rotateTotem", rotateTotem);
            root.addProperty("flyInAnimation", flyInAnimation);
            root.addProperty("scaleMultiplier", scaleMultiplier);
            root.addProperty("particleAmount", particleAmount);
            root.addProperty("totemSoundVolume", totemSoundVolume);
            // Enums are stored by constant name, which readEnum parses back; renaming a constant
            // makes old files fall back to the default mode.
            root.addProperty("offhandTotemSizeMode", offhandTotemSizeMode.name());
            root.addProperty("totemPopPositionMode", totemPopPositionMode.name());
            root.addProperty("totemPopDurationMode", totemPopDurationMode.name());
            root.addProperty("customOffhandTotemScale", customOffhandTotemScale);
            root.addProperty("customPopXOffset", customPopXOffset);
            root.addProperty("customPopYOffset", customPopYOffset);
            root.addProperty("customPopDurationMs", customPopDurationMs);

            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(root, writer);
            }
        } catch (IOException ignored) {
            // The mod should keep running even if config saving fails.
        }
    }

    private static void markChanged() {
        recalculate();
        dirty = true;
        long now = System.currentTimeMillis();
        // For example, with changes 200 ms apart, the first is written and the second stays dirty
        // until a change at least 500 ms after that write, or an explicit save().
        if (now - lastWriteTime >= SAVE_INTERVAL_MS) {
            save();
        }
    }

    private static void recalculate() {
        // The switch expression must cover every enum constant, so adding a size mode requires a
        // scale here.
        cachedHeldScale = switch (offhandTotemSizeMode) {
            case TINY -> 0.35F;
            case SMALL -> 0.65F;
            case VANILLA -> 1.00F;
            case LARGE -> 1.35F;
            case CUSTOM -> customOffhandTotemScale;
        };

        int durationMs = switch (totemPopDurationMode) {
            case VERY_FAST -> 300;
            case FAST -> 1000;
            case VANILLA -> 2000;
            case SLOW -> 3000;
            case CUSTOM -> customPopDurationMs;
        };
        // 50 ms per tick: 300 ms gives 6, 1000 gives 20, 2000 gives 40 and 3000 gives 60. A custom
        // 125 ms rounds 2.5 up to 3, and the result never drops below 1 tick.
        cachedPopDurationTicks = Math.max(1, Math.round(durationMs / 50.0F));

        // Forgets the cached window size so that CUSTOM recomputes with the new pixel offsets even
        // if the window has not changed.
        cachedWindowWidth = -1;
        cachedWindowHeight = -1;
        // Presets are fractions of the normalized range: LEFT and RIGHT are -0.65 and +0.65 on X,
        // and TOP and BOTTOM are +0.45 and -0.45 on Y.
        switch (totemPopPositionMode) {
            case CENTER -> {
                cachedPopXOffset = 0.00F;
                cachedPopYOffset = 0.00F;
            }
            case LEFT -> {
                cachedPopXOffset = -0.65F;
                cachedPopYOffset = 0.00F;
            }
            case RIGHT -> {
                cachedPopXOffset = 0.65F;
                cachedPopYOffset = 0.00F;
            }
            case TOP -> {
                cachedPopXOffset = 0.00F;
                cachedPopYOffset = 0.45F;
            }
            case BOTTOM -> {
                cachedPopXOffset = 0.00F;
                cachedPopYOffset = -0.45F;
            }
            case CUSTOM -> refreshScreenOffsets();
        }
    }

    private static void refreshScreenOffsets() {
        // Falls back to a 1920 by 1080 size when no client or window is available; the max with 1
        // keeps the later divisions from dividing by zero.
        int width = 1920;
        int height = 1080;

        Minecraft client = Minecraft.getInstance();
        if (client != null) {
            Window window = client.getWindow();
            if (window != null) {
                width = Math.max(1, window.getWidth());
                height = Math.max(1, window.getHeight());
            }
        }

        // An unchanged window size leaves the cached offsets as they are.
        if (width == cachedWindowWidth && height == cachedWindowHeight) {
            return;
        }
        cachedWindowWidth = width;
        cachedWindowHeight = height;
        // Pixels map to the -1 to 1 range across the window. For example 480 px on a 1920-wide
        // window gives 0.5, and -270 px on a 1080-high window gives -0.5.
        cachedPopXOffset = customPopXOffset * 2.0F / width;
        cachedPopYOffset = customPopYOffset * 2.0F / height;
    }

    private static float clamp(float value) {
        return Math.max(MIN_SCALE, Math.min(MAX_SCALE, value));
    }

    private static float clampParticleAmount(float value) {
        return Math.max(MIN_PARTICLE_AMOUNT, Math.min(MAX_PARTICLE_AMOUNT, value));
    }

    private static float clampSoundVolume(float value) {
        return Math.max(MIN_SOUND_VOLUME, Math.min(MAX_SOUND_VOLUME, value));
    }

    private static float clampOffhandScale(float value) {
        return Math.max(MIN_HELD_SCALE, Math.min(MAX_HELD_SCALE, value));
    }

    private static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static <T extends Enum<T>> T next(T current, T[] values) {
        // Modulo wraps the last constant back to the first.
        return values[(current.ordinal() + 1) % values.length];
    }

    private static <T extends Enum<T>> T readEnum(String value, T fallback, Class<T> enumClass) {
        try {
            // Enum.valueOf throws IllegalArgumentException for an unknown name and
            // NullPointerException for null, and both are caught here.
            return Enum.valueOf(enumClass, value);
        } catch (RuntimeException ignored) {
            return fallback;
        }
    }

    /**
     * Constant order sets the cycle order in cycleOffhandTotemSizeMode, and each constant carries
     * a label string.
     */
    public enum HeldTotemSizeMode {
        TINY("Tiny"),
        SMALL("Small"),
        VANILLA("Vanilla"),
        LARGE("Large"),
        CUSTOM("Custom");

        private final String label;

        HeldTotemSizeMode(String label) {
            this.label = label;
        }

        public String label() {
            return label;
        }
    }

    /**
     * Order sets the cycle order. The switch statement in recalculate needs no exhaustive
     * coverage, so a new constant without a case there keeps whatever offsets were cached before.
     */
    public enum TotemPopPositionMode {
        CENTER("Center"),
        LEFT("Left"),
        RIGHT("Right"),
        TOP("Top"),
        BOTTOM("Bottom"),
        CUSTOM("Custom");

        private final String label;

        TotemPopPositionMode(String label) {
            this.label = label;
        }

        public String label() {
            return label;
        }
    }

    /**
     * Order sets the cycle order, and recalculate's exhaustive switch expression needs a
     * millisecond value for each constant.
     */
    public enum TotemPopDurationMode {
        VERY_FAST("Very Fast"),
        FAST("Fast"),
        VANILLA("Vanilla"),
        SLOW("Slow"),
        CUSTOM("Custom");

        private final String label;

        TotemPopDurationMode(String label) {
            this.label = label;
        }

        public String label() {
            return label;
        }
    }
}
