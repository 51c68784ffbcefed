// Stand-in for Minecraft's ItemInHandRenderer (not served by any registry here): it places an arm's item
// beside the view and draws it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class ItemInHandRenderer {
    /**
     * Ignores player, partial tick, pitch and swing progress, using only a fixed offset by hand
     * and equip progress; Minecraft's also animates swings and special-cases some items.
     */
    public void submitArmWithItem(AbstractClientPlayer player, float partialTick, float pitch, InteractionHand hand,
                                  float swingProgress, ItemStack stack, float equipProgress, PoseStack poseStack,
                                  SubmitNodeCollector collector, int light) {
        boolean mainHand = hand == InteractionHand.MAIN_HAND;
        poseStack.pushPose();
        poseStack.translate(mainHand ? 0.5F : -0.5F, -0.5F - equipProgress * 0.5F, -0.7F);
        renderItem(player, stack, mainHand ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, poseStack, collector, light);
        poseStack.popPose();
    }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, PoseStack poseStack,
                           SubmitNodeCollector collector, int light) {
        if (!stack.isEmpty()) {
            collector.submitItem(poseStack, stack, context);
        }
    }
}
