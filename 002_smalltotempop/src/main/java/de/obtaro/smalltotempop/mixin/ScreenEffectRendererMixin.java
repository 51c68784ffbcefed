/*
 * Reshapes the floating item activation animation, the totem pop: its size, how long it lasts,
 * whether it spins and where it sits. Constant modifiers swap the fixed 0.8 scale and the 40-tick
 * length for values from the config. Two redirects intercept the pose-stack rotate and translate
 * calls inside the animation's render method. Every handler reads the config when it runs, so a
 * changed setting shows on the next activation or frame.
 */
package de.obtaro.smalltotempop.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import de.obtaro.smalltotempop.config.SmallTotemPopConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.renderer.ScreenEffectRenderer;

import org.joml.Quaternionfc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(ScreenEffectRenderer.class)
public abstract class ScreenEffectRendererMixin {
    /**
     * Multiplies rather than replaces the 0.8 scale, so a multiplier of 0.5 draws the item at 0.4.
     */
    @ModifyConstant(method = "renderItemActivationAnimation", constant = @Constant(floatValue = 0.8F))
    private float smalltotempop$scaleFloatingItem(float originalScale) {
        return originalScale * SmallTotemPopConfig.getScaleMultiplier();
    }

    /**
     * Sets the countdown length when an activation starts; the two handlers below swap the same 40
     * inside the render method, so the remaining-age check and the progress fraction measure
     * against the same configured length.
     */
    @ModifyConstant(method = "displayItemActivation", constant = @Constant(intValue = 40))
    private int smalltotempop$setFloatingItemDuration(int originalDuration) {
        return SmallTotemPopConfig.getTotemPopDurationTicks();
    }

    @ModifyConstant(method = "renderItemActivationAnimation", constant = @Constant(intValue = 40))
    private int smalltotempop$useFloatingItemDurationForAge(int originalDuration) {
        return SmallTotemPopConfig.getTotemPopDurationTicks();
    }

    @ModifyConstant(method = "renderItemActivationAnimation", constant = @Constant(floatValue = 40.0F))
    private float smalltotempop$useFloatingItemDurationForProgress(float originalDuration) {
        return SmallTotemPopConfig.getTotemPopDurationTicksFloat();
    }

    /**
     * Matches every mulPose call in the method, so when rotation is off none of its rotations are
     * applied and the item stays unrotated.
     */
    @Redirect(
            method = "renderItemActivationAnimation",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/vertex/PoseStack;mulPose(Lorg/joml/Quaternionfc;)V"
            )
    )
    private void smalltotempop$toggleFloatingItemRotation(PoseStack matrices, Quaternionfc quaternion) {
        if (SmallTotemPopConfig.shouldRenderTotemRotation()) {
            matrices.mulPose(quaternion);
        }
    }

    /**
     * Also matches every translate call in the method. With fly-in on, the offset is added to the
     * computed position: x 0.3, y 0.2 with offset (0.1, 0) gives (0.4, 0.2). With it off, x and y
     * become just the offset, (0.1, 0), and only z is kept.
     */
    @Redirect(
            method = "renderItemActivationAnimation",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/vertex/PoseStack;translate(FFF)V"
            )
    )
    private void smalltotempop$adjustFloatingItemPosition(PoseStack matrices, float x, float y, float z) {
        float offsetX = SmallTotemPopConfig.getTotemPopXOffset();
        float offsetY = SmallTotemPopConfig.getTotemPopYOffset();
        if (SmallTotemPopConfig.shouldRenderFlyInAnimation()) {
            matrices.translate(x + offsetX, y + offsetY, z);
        } else {
            matrices.translate(offsetX, offsetY, z);
        }
    }
}
