/*
 * Passes each method_3051 call inside class_634.method_11148 through
 * SmallTotemPopConfig.getTotemParticleMaxAge, forwarding the entity and effect unchanged along
 * with the adjusted max age.
 */
package de.obtaro.smalltotempop.mixin;

import de.obtaro.smalltotempop.config.SmallTotemPopConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_2394;
import net.minecraft.class_634;
import net.minecraft.class_702;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {

	/**
	 * With no ordinal given, every matching method_3051 call in method_11148 is redirected. The
	 * original call no longer runs, so this body has to make it itself.
	 */
	@Redirect(
		method = "method_11148",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_702;method_3051(Lnet/minecraft/class_1297;Lnet/minecraft/class_2394;I)V"
		)
	)
	private void smalltotempop$hideTotemParticles(
		class_702 particleManager,
		class_1297 entity,
		class_2394 particleEffect,
		int maxAge
	) {
		// A non-positive max age means the particles are skipped entirely
		int adjustedMaxAge = SmallTotemPopConfig.getTotemParticleMaxAge(maxAge);
		if (adjustedMaxAge > 0) {
			particleManager.method_3051(entity, particleEffect, adjustedMaxAge);
		}
	}
}
