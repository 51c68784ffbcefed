/*
 * Resizes a totem of undying while it is drawn in a first-person hand and leaves every other held
 * item as it is. The HEAD injection records whether the stack about to be drawn is a totem. The
 * redirect around the inner renderItem call reads that flag and wraps the draw in a scaled pose.
 * The RETURN injection then clears the flag. The flag is instance state shared by the three
 * handlers, so they depend on running in that order within one arm-render call.
 */
package de.obtaro.smalltotempop.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import de.obtaro.smalltotempop.config.SmallTotemPopConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererMixin {
    /**
     * Set at the start of each arm render and cleared at its return; the renderItem redirect reads
     * it to decide whether to scale.
     */
    @Unique
    private boolean smalltotempop$heldTotem;

    @Inject(
            method = {"submitArmWithItem", "renderArmWithItem"},
            at = @At("HEAD")
    )
    private void smalltotempop$beginHeldTotemRender(
            AbstractClientPlayer player,
            float tickDelta,
            float pitch,
            InteractionHand hand,
            float swingProgress,
            ItemStack item,
            float equipProgress,
            PoseStack matrices,
            SubmitNodeCollector collector,
            int light,
            CallbackInfo ci
    ) {
        // Compares the item type rather than the stack, so a totem counts whatever its stack size
        // or components.
        smalltotempop$heldTotem = item.getItem() == Items.TOTEM_OF_UNDYING;
    }

    @Inject(
            method = {"submitArmWithItem", "renderArmWithItem"},
            at = @At("RETURN")
    )
    private void smalltotempop$endHeldTotemRender(
            AbstractClientPlayer player,
            float tickDelta,
            float pitch,
            InteractionHand hand,
            float swingProgress,
            ItemStack item,
            float equipProgress,
            PoseStack matrices,
            SubmitNodeCollector collector,
            int light,
            CallbackInfo ci
    ) {
        // Resetting here keeps a totem flag from one arm render from scaling a non-totem item
        // drawn by a later call.
        smalltotempop$heldTotem = false;
    }

    /**
     * Without an ordinal, this replaces every renderItem call in the target methods. The hand
     * argument is never checked, so a totem is scaled in either hand.
     */
    @Redirect(
            method = {"submitArmWithItem", "renderArmWithItem"},
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/ItemInHandRenderer;renderItem(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;I)V"
            )
    )
    private void smalltotempop$renderHeldTotem(
            ItemInHandRenderer renderer,
            LivingEntity entity,
            ItemStack stack,
            ItemDisplayContext displayContext,
            PoseStack matrices,
            SubmitNodeCollector collector,
            int light
    ) {
        // Non-totem items go through the original call unchanged.
        if (!smalltotempop$heldTotem) {
            renderer.renderItem(entity, stack, displayContext, matrices, collector, light);
            return;
        }

        float scale = SmallTotemPopConfig.getOffhandTotemScale();
        // An identity scale skips the push/pop pair and draws exactly as the original call would.
        if (scale == 1.0F) {
            renderer.renderItem(entity, stack, displayContext, matrices, collector, light);
            return;
        }

        // Pushing first confines the scale to this one draw, and popping restores the matrix for
        // the rest of the arm render; with scale 0.5 the totem is drawn at half size on all three
        // axes.
        matrices.pushPose();
        matrices.scale(scale, scale, scale);
        renderer.renderItem(entity, stack, displayContext, matrices, collector, light);
        matrices.popPose();
    }
}
