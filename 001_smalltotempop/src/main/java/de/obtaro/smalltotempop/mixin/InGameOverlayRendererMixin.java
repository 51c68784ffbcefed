/*
 * Changes how class_4603.method_70939 places its item, following SmallTotemPopConfig. A float
 * constant is scaled, the quaternion rotation can be skipped, and the translation can be cut down
 * to its depth part. All three hooks act on the same method and check the config each time they
 * run.
 */
package de.obtaro.smalltotempop.mixin;

import de.obtaro.smalltotempop.config.SmallTotemPopConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4603;

import org.joml.Quaternionfc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(class_4603.class)
public abstract class InGameOverlayRendererMixin {

	/**
	 * Matches every 0.8F float literal in method_70939; a multiplier of 0.5 turns it into 0.8 ×
	 * 0.5 = 0.4.
	 */
	@ModifyConstant(
		method = "method_70939",
		constant = @Constant(floatValue = 0.8F)
	)
	private float smalltotempop$scaleFloatingItem(float originalScale) {
		return originalScale * SmallTotemPopConfig.getScaleMultiplier();
	}

	@Redirect(
		method = "method_70939",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_4587;method_22907(Lorg/joml/Quaternionfc;)V"
		)
	)
	private void smalltotempop$toggleFloatingItemRotation(class_4587 matrices, Quaternionfc quaternion) {
		// When rotation is off, the quaternion is dropped and matrices is left unrotated by this
		// call.
		if (SmallTotemPopConfig.shouldRotateTotem()) {
			matrices.method_22907(quaternion);
		}
	}

	@Redirect(
		method = "method_70939",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_4587;method_46416(FFF)V"
		)
	)
	private void smalltotempop$toggleFlyInAnimation(class_4587 matrices, float x, float y, float z) {
		if (SmallTotemPopConfig.shouldUseFlyInAnimation()) {
			matrices.method_46416(x, y, z);
		} else {
			// Keep only the depth offset so the item stays centered
			matrices.method_46416(0.0F, 0.0F, z);
		}
	}
}
