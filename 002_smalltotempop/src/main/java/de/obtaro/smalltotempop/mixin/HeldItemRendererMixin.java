/*
 * Scales one kind of item stack inside class_759.method_3228 by a configured factor. A HEAD
 * injection stores a per-thread flag saying whether the stack passed to method_3228 matches
 * class_1802.field_8288. The redirect of method_3233 inside that method reads the flag, and a
 * RETURN injection clears it, so the three hooks depend on running in that order within a single
 * call. Stacks that do not match are passed on with the game's original arguments.
 */
package de.obtaro.smalltotempop.mixin;

import de.obtaro.smalltotempop.config.SmallTotemPopConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.minecraft.class_811;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {
    // Set while the held item currently being rendered is a totem
    private static final ThreadLocal<Boolean> smalltotempop$scaleCurrentHeldTotem =
            ThreadLocal.withInitial(() -> false);

    @Inject(method = "method_3228", at = @At("HEAD"))
    private void smalltotempop$beginHeldTotemRender(class_742 player, float tickDelta, float pitch, class_1268 hand,
                                                    float swingProgress, class_1799 item, float equipProgress,
                                                    class_4587 matrices, class_11659 commandQueue, int light,
                                                    CallbackInfo info) {
        // The flag comes from the item argument of method_3228, not from the stack that
        // method_3233 later receives, so the redirect decides on this check alone.
        smalltotempop$scaleCurrentHeldTotem.set(item.method_31574(class_1802.field_8288));
    }

    @Inject(method = "method_3228", at = @At("RETURN"))
    private void smalltotempop$endHeldTotemRender(class_742 player, float tickDelta, float pitch, class_1268 hand,
                                                  float swingProgress, class_1799 item, float equipProgress,
                                                  class_4587 matrices, class_11659 commandQueue, int light,
                                                  CallbackInfo info) {
        // Resetting here keeps the flag true only between HEAD and return of a call that saw a
        // matching stack; the next method_3228 call on this thread sets it afresh at HEAD anyway.
        smalltotempop$scaleCurrentHeldTotem.set(false);
    }

    @Redirect(
            method = "method_3228",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_759;method_3233(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;Lnet/minecraft/class_811;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;I)V"
            )
    )
    private void smalltotempop$scaleHeldTotem(class_759 renderer, class_1309 entity, class_1799 stack,
                                              class_811 transformationType, class_4587 matrices,
                                              class_11659 commandQueue, int light) {
        if (smalltotempop$scaleCurrentHeldTotem.get()) {
            // The factor is fetched on each call, so a changed config takes effect on the next
            // call without any cached value.
            float offhandTotemScale = SmallTotemPopConfig.getOffhandTotemScale();
            // method_22903 here and method_22909 after the call are paired around the scaled
            // method_3233 call and must stay balanced, one of each, on this path.
            matrices.method_22903();
            // The same factor goes to all three axes, so a value of 0.5 gives (0.5, 0.5, 0.5).
            matrices.method_22905(offhandTotemScale, offhandTotemScale, offhandTotemScale);
            renderer.method_3233(entity, stack, transformationType, matrices, commandQueue, light);
            matrices.method_22909();
        } else {
            // Non-matching stacks reach method_3233 with the original arguments and untouched
            // matrices.
            renderer.method_3233(entity, stack, transformationType, matrices, commandQueue, light);
        }
    }
}
