/*
 * Replaces fixed values and two calls in class_4603's method_70939 and method_70938 with settings
 * from SmallTotemPopConfig. These are a 0.8F factor, the duration literal 40 in both int and float
 * form, whether a method_22907 call with a rotation runs, and the arguments of method_46416. Each
 * hook reads the config when the method runs and keeps no state of its own.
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
    @ModifyConstant(method = "method_70939", constant = @Constant(floatValue = 0.8F))
    private float smalltotempop$scaleFloatingItem(float scale) {
        // Every 0.8F literal in method_70939 is multiplied, so a multiplier of 0.5 yields 0.4 and
        // a multiplier of 1 keeps the game's value.
        return scale * SmallTotemPopConfig.getScaleMultiplier();
    }

    @ModifyConstant(method = "method_70938", constant = @Constant(intValue = 40))
    private int smalltotempop$setFloatingItemDuration(int duration) {
        return SmallTotemPopConfig.getTotemPopDurationTicks();
    }

    @ModifyConstant(method = "method_70939", constant = @Constant(intValue = 40))
    private int smalltotempop$useFloatingItemDurationForAge(int duration) {
        // The int 40 here and in method_70938, and the float 40.0F below, are all replaced by the
        // configured duration. A getter returning 20 turns them into 20 and 20.0F, which stay
        // consistent only while the int and float getters agree.
        return SmallTotemPopConfig.getTotemPopDurationTicks();
    }

    @ModifyConstant(method = "method_70939", constant = @Constant(floatValue = 40.0F))
    private float smalltotempop$useFloatingItemDurationForProgress(float duration) {
        return SmallTotemPopConfig.getTotemPopDurationTicksFloat();
    }

    @Redirect(
            method = "method_70939",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_4587;method_22907(Lorg/joml/Quaternionfc;)V"
            )
    )
    private void smalltotempop$toggleFloatingItemRotation(class_4587 matrices, Quaternionfc rotation) {
        // When rotation is off, the rotation argument is dropped and the matrices receive no
        // method_22907 call.
        if (SmallTotemPopConfig.shouldRotateTotem()) {
            matrices.method_22907(rotation);
        }
    }

    @Redirect(
            method = "method_70939",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_4587;method_46416(FFF)V"
            )
    )
    private void smalltotempop$adjustFloatingItemPosition(class_4587 matrices, float x, float y, float z) {
        float adjustedX = x + SmallTotemPopConfig.getTotemPopXOffset();
        float adjustedY = y + SmallTotemPopConfig.getTotemPopYOffset();
        // Each method_46416 call in method_70939 passes through here. With fly-in, the offsets are
        // added to the game's values, so an x of 0.3 plus an offset of 0.1 gives 0.4. Otherwise
        // the game's x and y are discarded and only the offsets are used, while z is kept in both
        // branches.
        if (SmallTotemPopConfig.shouldUseFlyInAnimation()) {
            matrices.method_46416(adjustedX, adjustedY, z);
        } else {
            // Without the fly-in animation the item stays fixed at the configured offset
            matrices.method_46416(
                    SmallTotemPopConfig.getTotemPopXOffset(),
                    SmallTotemPopConfig.getTotemPopYOffset(),
                    z
            );
        }
    }
}
