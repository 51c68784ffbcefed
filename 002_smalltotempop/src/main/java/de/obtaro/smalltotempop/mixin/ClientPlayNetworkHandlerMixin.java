package de.obtaro.smalltotempop.mixin;

import de.obtaro.smalltotempop.config.SmallTotemPopConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_2394;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_702;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {
    /**
     * Every method_3051 call inside method_11148 passes through here. The config maps the game's
     * forceMaxAge to the age actually used.
     */
    @Redirect(
            method = "method_11148",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_702;method_3051(Lnet/minecraft/class_1297;Lnet/minecraft/class_2394;I)V"
            )
    )
    private void smalltotempop$hideTotemParticles(class_702 particleManager, class_1297 entity,
                                                  class_2394 parameters, int forceMaxAge) {
        int particleAge = SmallTotemPopConfig.getTotemParticleMaxAge(forceMaxAge);
        // A configured age of zero or less suppresses the particles entirely
        if (particleAge > 0) {
            particleManager.method_3051(entity, parameters, particleAge);
        }
    }

    /**
     * The game's volume is scaled, not replaced. A configured 0.5 on a volume of 1.0 plays at 0.5.
     * Position, pitch and useDistance pass through unchanged.
     */
    @Redirect(
            method = "method_11148",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_638;method_8486(DDDLnet/minecraft/class_3414;Lnet/minecraft/class_3419;FFZ)V"
            )
    )
    private void smalltotempop$adjustTotemSoundVolume(class_638 world, double x, double y, double z,
                                                      class_3414 sound, class_3419 category, float volume,
                                                      float pitch, boolean useDistance) {
        world.method_8486(
                x,
                y,
                z,
                sound,
                category,
                volume * SmallTotemPopConfig.getTotemSoundVolume(),
                pitch,
                useDistance
        );
    }
}
