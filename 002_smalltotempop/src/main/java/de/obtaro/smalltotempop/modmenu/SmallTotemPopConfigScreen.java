/*
 * Builds the settings screen for the totem options as two columns of rows, each pairing a toggle,
 * cycle button or slider with its own Reset button. Every control writes straight into the static
 * SmallTotemPopConfig, and closing the screen saves it and returns to the parent. init lays
 * everything out from the current config, so handlers that change which rows exist, or that must
 * show a new value on another widget, call rebuildWidgets to run init again. The right column adds
 * slider rows only when a mode is set to CUSTOM.
 */
package de.obtaro.smalltotempop.modmenu;

import de.obtaro.smalltotempop.config.SmallTotemPopConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

@Environment(EnvType.CLIENT)
public final class SmallTotemPopConfigScreen extends Screen {
    /**
     * ROW_STEP is the 20-pixel row height plus a 4-pixel gap. A left row spans ROW_WIDTH + GAP +
     * RESET_WIDTH = 286 pixels.
     */
    private static final int ROW_WIDTH = 220;
    private static final int RESET_WIDTH = 58;
    private static final int ROW_HEIGHT = 20;
    private static final int ROW_STEP = 24;
    private static final int GAP = 8;

    /**
     * Screen shown again by onClose.
     */
    private final Screen parent;

    public SmallTotemPopConfigScreen(Screen parent) {
        super(text("Totem Plus"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = width / 2;
        // Puts the left column's right edge at centerX - GAP, mirroring the right column that
        // starts at centerX + GAP. With width 854, centerX 427 gives leftX 133, leftResetX 361,
        // rightX 435 and rightResetX 663.
        int leftX = centerX - ROW_WIDTH - RESET_WIDTH - GAP - GAP;
        int leftResetX = leftX + ROW_WIDTH + GAP;
        int rightX = centerX + GAP;
        int rightResetX = rightX + ROW_WIDTH + GAP;
        // Starts the rows 128 pixels above the middle but never above y = 24; height 480 gives y
        // 112.
        int y = Math.max(24, height / 2 - 128);

        // This toggle only changes its own label, so it updates the message in place instead of
        // rebuilding.
        addButton(leftX, leftResetX, y, "Mod: " + yesNo(SmallTotemPopConfig.isEnabled()), button -> {
            SmallTotemPopConfig.toggleEnabled();
            button.setMessage(text("Mod: " + yesNo(SmallTotemPopConfig.isEnabled())));
        }, () -> {
            SmallTotemPopConfig.setEnabled(true);
            rebuildWidgets();
        });
        addButton(
            leftX,
            leftResetX,
            y + ROW_STEP,
            "Remove green/yellow effect: " + yesNo(SmallTotemPopConfig.shouldHideTotemParticles()),
            button -> {
                SmallTotemPopConfig.toggleHideTotemParticles();
                rebuildWidgets();
            },
            () -> {
                SmallTotemPopConfig.setHideTotemParticles(false);
                rebuildWidgets();
            }
        );
        addButton(leftX, leftResetX, y + ROW_STEP * 2, "Totem rotation: " + yesNo(SmallTotemPopConfig.shouldRotateTotem()), button -> {
            SmallTotemPopConfig.toggleRotateTotem();
            button.setMessage(text("Totem rotation: " + yesNo(SmallTotemPopConfig.shouldRotateTotem())));
        }, () -> {
            SmallTotemPopConfig.setRotateTotem(true);
            rebuildWidgets();
        });
        addButton(leftX, leftResetX, y + ROW_STEP * 3, "Fly-in animation: " + yesNo(SmallTotemPopConfig.shouldUseFlyInAnimation()), button -> {
            SmallTotemPopConfig.toggleFlyInAnimation();
            button.setMessage(text("Fly-in animation: " + yesNo(SmallTotemPopConfig.shouldUseFlyInAnimation())));
        }, () -> {
            SmallTotemPopConfig.setFlyInAnimation(true);
            rebuildWidgets();
        });

        // Slider rows continue the left column at rows 4 to 6, below the four toggles, for seven
        // left rows in all.
        addSlider(leftResetX, y + ROW_STEP * 4, new ScaleSliderWidget(leftX, y + ROW_STEP * 4), () -> {
            SmallTotemPopConfig.setScaleMultiplier(SmallTotemPopConfig.DEFAULT_SCALE);
            rebuildWidgets();
        });
        addSlider(leftResetX, y + ROW_STEP * 5, new ParticleAmountSliderWidget(leftX, y + ROW_STEP * 5), () -> {
            SmallTotemPopConfig.setParticleAmount(SmallTotemPopConfig.DEFAULT_PARTICLE_AMOUNT);
            rebuildWidgets();
        });
        addSlider(leftResetX, y + ROW_STEP * 6, new SoundVolumeSliderWidget(leftX, y + ROW_STEP * 6), () -> {
            SmallTotemPopConfig.setTotemSoundVolume(SmallTotemPopConfig.DEFAULT_SOUND_VOLUME);
            rebuildWidgets();
        });

        // Counts right-column rows as they are added, since the CUSTOM-only sliders shift every
        // row below them.
        int rightRow = 0;
        addButton(rightX, rightResetX, y + rightRow * ROW_STEP, "Hand Totem Size: " + SmallTotemPopConfig.getOffhandTotemSizeMode().label(), button -> {
            // Cycling can add or remove the custom size slider, so the layout is rebuilt rather
            // than just relabelled.
            SmallTotemPopConfig.cycleOffhandTotemSizeMode();
            rebuildWidgets();
        }, () -> {
            SmallTotemPopConfig.setOffhandTotemSizeMode(SmallTotemPopConfig.HeldTotemSizeMode.VANILLA);
            rebuildWidgets();
        });
        rightRow++;

        if (SmallTotemPopConfig.getOffhandTotemSizeMode() == SmallTotemPopConfig.HeldTotemSizeMode.CUSTOM) {
            int rowY = y + rightRow * ROW_STEP;
            addSlider(rightResetX, rowY, new CustomOffhandSizeSliderWidget(rightX, rowY), () -> {
                SmallTotemPopConfig.resetCustomOffhandTotemScale();
                rebuildWidgets();
            });
            rightRow++;
        }

        addButton(rightX, rightResetX, y + rightRow * ROW_STEP, "Totem Pop Position: " + SmallTotemPopConfig.getTotemPopPositionMode().label(), button -> {
            SmallTotemPopConfig.cycleTotemPopPositionMode();
            rebuildWidgets();
        }, () -> {
            SmallTotemPopConfig.setTotemPopPositionMode(SmallTotemPopConfig.TotemPopPositionMode.CENTER);
            rebuildWidgets();
        });
        rightRow++;

        // CUSTOM position adds two rows, one each for the X and Y offsets.
        if (SmallTotemPopConfig.getTotemPopPositionMode() == SmallTotemPopConfig.TotemPopPositionMode.CUSTOM) {
            int xOffsetY = y + rightRow * ROW_STEP;
            addSlider(rightResetX, xOffsetY, new CustomPopXOffsetSliderWidget(rightX, xOffsetY), () -> {
                SmallTotemPopConfig.resetCustomPopXOffset();
                rebuildWidgets();
            });
            rightRow++;

            int yOffsetY = y + rightRow * ROW_STEP;
            addSlider(rightResetX, yOffsetY, new CustomPopYOffsetSliderWidget(rightX, yOffsetY), () -> {
                SmallTotemPopConfig.resetCustomPopYOffset();
                rebuildWidgets();
            });
            rightRow++;
        }

        addButton(rightX, rightResetX, y + rightRow * ROW_STEP, "Totem Pop Duration: " + SmallTotemPopConfig.getTotemPopDurationMode().label(), button -> {
            SmallTotemPopConfig.cycleTotemPopDurationMode();
            rebuildWidgets();
        }, () -> {
            SmallTotemPopConfig.setTotemPopDurationMode(SmallTotemPopConfig.TotemPopDurationMode.VANILLA);
            rebuildWidgets();
        });
        rightRow++;

        if (SmallTotemPopConfig.getTotemPopDurationMode() == SmallTotemPopConfig.TotemPopDurationMode.CUSTOM) {
            int rowY = y + rightRow * ROW_STEP;
            addSlider(rightResetX, rowY, new CustomPopDurationSliderWidget(rightX, rowY), () -> {
                SmallTotemPopConfig.resetCustomPopDurationMs();
                rebuildWidgets();
            });
            rightRow++;
        }

        int titleWidth = font.width(title);
        // The title is centred on the screen and placed 16 pixels above the first row, but no
        // higher than y = 6.
        addRenderableWidget(new StringWidget(centerX - titleWidth / 2, Math.max(6, y - 16), titleWidth, 9, title, font));

        // rightRow ends between 3 and 7 here, so contentBottom is y + 168 and bottomY resolves to
        // min(height - 28, y + 184); with y 112 and height 480 the buttons sit at 296.
        int contentBottom = y + Math.max(7, rightRow) * ROW_STEP;
        int bottomY = Math.min(height - 28, Math.max(y + 184, contentBottom + 4));
        addRenderableWidget(Button.builder(text("Reset All"), button -> {
            // Reset All changes many values at once, so rebuilding refreshes every label and
            // slider position.
            SmallTotemPopConfig.reset();
            rebuildWidgets();
        }).bounds(centerX - 104, bottomY, 100, ROW_HEIGHT).build());
        addRenderableWidget(Button.builder(text("Done"), button -> onClose()).bounds(centerX + 4, bottomY, 100, ROW_HEIGHT).build());
    }

    @Override
    public void onClose() {
        // Saving happens only here, so changes are written when the screen is closed through
        // onClose.
        SmallTotemPopConfig.save();
        if (minecraft != null) {
            minecraft.setScreenAndShow(parent);
        }
    }

    /**
     * Lays out one button row: the main button at x and its Reset button at resetX on the same y.
     */
    private void addButton(int x, int resetX, int y, String label, Button.OnPress action, Runnable reset) {
        addRenderableWidget(Button.builder(text(label), action).bounds(x, y, ROW_WIDTH, ROW_HEIGHT).build());
        addReset(resetX, y, reset);
    }

    /**
     * The slider already carries its own position, so only the Reset button needs placing.
     */
    private void addSlider(int resetX, int y, AbstractSliderButton slider, Runnable reset) {
        addRenderableWidget(slider);
        addReset(resetX, y, reset);
    }

    private void addReset(int x, int y, Runnable reset) {
        addRenderableWidget(Button.builder(text("Reset"), button -> reset.run()).bounds(x, y, RESET_WIDTH, ROW_HEIGHT).build());
    }

    private static String yesNo(boolean value) {
        return value ? "Yes" : "No";
    }

    private static Component text(String value) {
        return Component.literal(value);
    }

    private static final class ScaleSliderWidget extends AbstractSliderButton {
        private ScaleSliderWidget(int x, int y) {
            super(x, y, ROW_WIDTH, ROW_HEIGHT, Component.empty(), toSliderValue(SmallTotemPopConfig.getConfiguredScaleMultiplier()));
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            // The label comes from the config's percent getter rather than from the raw slider
            // value.
            setMessage(text("Totem Pop size: " + SmallTotemPopConfig.getScalePercent() + "%"));
        }

        @Override
        protected void applyValue() {
            SmallTotemPopConfig.setScaleMultiplier(fromSliderValue(value));
        }

        // Maps the scale range 0.1..1.0 onto the slider's 0..1
        private static double toSliderValue(float value) {
            return (value - 0.1F) / 0.9F;
        }

        /**
         * Inverse of toSliderValue: slider 0.5 gives a multiplier of 0.55.
         */
        private static float fromSliderValue(double value) {
            return (float) (0.1F + value * 0.9F);
        }
    }

    private static final class ParticleAmountSliderWidget extends AbstractSliderButton {
        private ParticleAmountSliderWidget(int x, int y) {
            // The particle amount is used directly as the slider position, so the slider spans
            // amounts 0 to 1.
            super(x, y, ROW_WIDTH, ROW_HEIGHT, Component.empty(), SmallTotemPopConfig.getParticleAmount());
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            setMessage(text("Totem particles: " + SmallTotemPopConfig.getParticleAmountPercent() + "%"));
        }

        @Override
        protected void applyValue() {
            SmallTotemPopConfig.setParticleAmount((float) value);
        }
    }

    private static final class SoundVolumeSliderWidget extends AbstractSliderButton {
        private SoundVolumeSliderWidget(int x, int y) {
            // The slider holds half the volume, so its 0..1 range covers volumes 0 to 2; a volume
            // of 1.0 sits at the midpoint.
            super(x, y, ROW_WIDTH, ROW_HEIGHT, Component.empty(), SmallTotemPopConfig.getTotemSoundVolume() / 2.0);
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            setMessage(text("Totem sound: " + SmallTotemPopConfig.getTotemSoundVolumePercent() + "%"));
        }

        @Override
        protected void applyValue() {
            SmallTotemPopConfig.setTotemSoundVolume((float) (value * 2.0));
        }
    }

    private static final class CustomOffhandSizeSliderWidget extends AbstractSliderButton {
        private CustomOffhandSizeSliderWidget(int x, int y) {
            super(
                x,
                y,
                ROW_WIDTH,
                ROW_HEIGHT,
                Component.empty(),
                (SmallTotemPopConfig.getCustomOffhandTotemScale() - 0.1F) / 1.9F
            );
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            setMessage(text("Custom Hand Size: " + SmallTotemPopConfig.getCustomOffhandTotemScalePercent() + "%"));
        }

        @Override
        protected void applyValue() {
            // Slider 0.5 gives a scale of 1.05.
            SmallTotemPopConfig.setCustomOffhandTotemScale((float) (0.1 + value * 1.9));
        }
    }

    private static final class CustomPopXOffsetSliderWidget extends AbstractSliderButton {
        private CustomPopXOffsetSliderWidget(int x, int y) {
            super(
                x,
                y,
                ROW_WIDTH,
                ROW_HEIGHT,
                Component.empty(),
                (SmallTotemPopConfig.getCustomPopXOffset() + 500.0) / 1000.0
            );
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            setMessage(text("Custom Pop X Offset: " + SmallTotemPopConfig.getCustomPopXOffset()));
        }

        @Override
        protected void applyValue() {
            // Rounds to a whole offset: slider 0.25 gives -250.
            SmallTotemPopConfig.setCustomPopXOffset((int) Math.round(value * 1000.0 - 500.0));
        }
    }

    private static final class CustomPopYOffsetSliderWidget extends AbstractSliderButton {
        private CustomPopYOffsetSliderWidget(int x, int y) {
            super(
                x,
                y,
                ROW_WIDTH,
                ROW_HEIGHT,
                Component.empty(),
                (SmallTotemPopConfig.getCustomPopYOffset() + 300.0) / 600.0
            );
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            setMessage(text("Custom Pop Y Offset: " + SmallTotemPopConfig.getCustomPopYOffset()));
        }

        @Override
        protected void applyValue() {
            // Slider 0.75 gives an offset of 150.
            SmallTotemPopConfig.setCustomPopYOffset((int) Math.round(value * 600.0 - 300.0));
        }
    }

    private static final class CustomPopDurationSliderWidget extends AbstractSliderButton {
        private CustomPopDurationSliderWidget(int x, int y) {
            super(
                x,
                y,
                ROW_WIDTH,
                ROW_HEIGHT,
                Component.empty(),
                (SmallTotemPopConfig.getCustomPopDurationMs() - 100.0) / 2900.0
            );
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            setMessage(text("Custom Pop Duration: " + SmallTotemPopConfig.getCustomPopDurationMs() + "ms"));
        }

        @Override
        protected void applyValue() {
            // Rounds to whole milliseconds: slider 0.5 gives 1550 ms.
            SmallTotemPopConfig.setCustomPopDurationMs((int) Math.round(100.0 + value * 2900.0));
        }
    }
}
