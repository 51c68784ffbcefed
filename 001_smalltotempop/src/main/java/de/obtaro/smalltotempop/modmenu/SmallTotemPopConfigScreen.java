/*
 * Builds a settings screen whose widgets read and write SmallTotemPopConfig directly. method_25426
 * places four toggle buttons, two sliders and a Reset/Done pair in a centred column. Each toggle
 * flips its setting and relabels itself from the new value, while the particle toggle and Reset
 * call method_41843 instead. Sliders push their value to the config on every change, and
 * method_25419 saves the config before returning to the parent screen.
 */
package de.obtaro.smalltotempop.modmenu;

import de.obtaro.smalltotempop.config.SmallTotemPopConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class SmallTotemPopConfigScreen extends class_437 {

	private final class_437 parent;

	public SmallTotemPopConfigScreen(class_437 parent) {
		super(class_2561.method_43470("Small Totem Pop"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		// Rows are spaced 25 apart, starting 116 above the vertical centre. With field_22790 =
		// 240, the first toggle lands at y 4, the sliders at 104 and 129, and Reset/Done at 165.
		int centerX = this.field_22789 / 2;
		int sliderWidth = 220;
		int buttonWidth = 100;

		this.method_37063(class_4185.method_46430(enabledText(), button -> {
			SmallTotemPopConfig.toggleEnabled();
			button.method_25355(enabledText());
		}).method_46434(centerX - sliderWidth / 2, this.field_22790 / 2 - 116, sliderWidth, 20).method_46431());

		this.method_37063(class_4185.method_46430(rotationText(), button -> {
			SmallTotemPopConfig.toggleRotateTotem();
			button.method_25355(rotationText());
		}).method_46434(centerX - sliderWidth / 2, this.field_22790 / 2 - 91, sliderWidth, 20).method_46431());

		this.method_37063(class_4185.method_46430(flyInText(), button -> {
			SmallTotemPopConfig.toggleFlyInAnimation();
			button.method_25355(flyInText());
		}).method_46434(centerX - sliderWidth / 2, this.field_22790 / 2 - 66, sliderWidth, 20).method_46431());

		this.method_37063(class_4185.method_46430(particlesText(), button -> {
			SmallTotemPopConfig.toggleHideTotemParticles();
			this.method_41843();
		}).method_46434(centerX - sliderWidth / 2, this.field_22790 / 2 - 41, sliderWidth, 20).method_46431());

		this.method_37063(new ScaleSliderWidget(centerX - sliderWidth / 2, this.field_22790 / 2 - 16, sliderWidth, 20));
		this.method_37063(new ParticleAmountSliderWidget(centerX - sliderWidth / 2, this.field_22790 / 2 + 9, sliderWidth, 20));

		// Reset and Done are each 100 wide with an 8-pixel gap between them: Reset spans centerX -
		// 104 to centerX - 4, and Done spans centerX + 4 to centerX + 104.
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), button -> {
			SmallTotemPopConfig.reset();
			this.method_41843();
		}).method_46434(centerX - buttonWidth - 4, this.field_22790 / 2 + 45, buttonWidth, 20).method_46431());

		this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> this.method_25419())
			.method_46434(centerX + 4, this.field_22790 / 2 + 45, buttonWidth, 20).method_46431());
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
		// Drawn after super, 132 above centre, which puts the title 16 above the first toggle row.
		context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 132, 0xFFFFFF);
	}

	private static class_2561 enabledText() {
		return class_2561.method_43470("Mod: " + (SmallTotemPopConfig.isEnabled() ? "On" : "Off"));
	}

	private static class_2561 particlesText() {
		return class_2561.method_43470("Remove green/yellow effect: " + (SmallTotemPopConfig.shouldHideTotemParticles() ? "On" : "Off"));
	}

	private static class_2561 rotationText() {
		return class_2561.method_43470("Totem rotation: " + (SmallTotemPopConfig.shouldRotateTotem() ? "On" : "Off"));
	}

	private static class_2561 flyInText() {
		return class_2561.method_43470("Fly-in animation: " + (SmallTotemPopConfig.shouldUseFlyInAnimation() ? "On" : "Off"));
	}

	/**
	 * The config is saved even when field_22787 is null; only the switch back to parent is skipped
	 * in that case.
	 */
	public void method_25419() {
		SmallTotemPopConfig.save();
		if (this.field_22787 != null) {
			this.field_22787.method_1507(this.parent);
		}
	}

	@Environment(EnvType.CLIENT)
	private static final class ScaleSliderWidget extends class_357 {

		private ScaleSliderWidget(int x, int y, int width, int height) {
			// Starts from getConfiguredScaleMultiplier, not the getScaleMultiplier value that the
			// overlay mixin multiplies by.
			super(x, y, width, height, class_2561.method_43473(), toSliderValue(SmallTotemPopConfig.getConfiguredScaleMultiplier()));
			// The constructor passes an empty message, so the label is filled in right away.
			this.method_25346();
		}

		@Override
		protected void method_25346() {
			this.method_25355(class_2561.method_43470("Totem size: " + SmallTotemPopConfig.getScalePercent() + "%"));
		}

		@Override
		protected void method_25344() {
			SmallTotemPopConfig.setScaleMultiplier(fromSliderValue(this.field_22753));
			this.method_25346();
		}

		// The slider range 0..1 maps to a scale of 0.1..1.0
		private static double toSliderValue(float scale) {
			// Linear inverse of fromSliderValue: a scale of 0.55 gives (0.55 - 0.10) / 0.90 = 0.5,
			// and a scale outside 0.10..1.0 lands outside 0..1.
			return (scale - 0.10F) / 0.90F;
		}

		/**
		 * A slider value of 0 gives 0.10, 0.5 gives 0.55 and 1 gives 1.0.
		 */
		private static float fromSliderValue(double value) {
			return (float) (0.10F + (value * 0.90F));
		}
	}

	@Environment(EnvType.CLIENT)
	private static final class ParticleAmountSliderWidget extends class_357 {

		private ParticleAmountSliderWidget(int x, int y, int width, int height) {
			// The particle amount is used as the slider position unchanged, so it shares the 0..1
			// range with no mapping.
			super(x, y, width, height, class_2561.method_43473(), SmallTotemPopConfig.getParticleAmount());
			this.method_25346();
		}

		@Override
		protected void method_25346() {
			this.method_25355(class_2561.method_43470("Particle amount: " + SmallTotemPopConfig.getParticleAmountPercent() + "%"));
		}

		@Override
		protected void method_25344() {
			SmallTotemPopConfig.setParticleAmount((float) this.field_22753);
			this.method_25346();
		}
	}
}
