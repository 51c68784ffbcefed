// Stand-in for Minecraft's ScreenEffectRenderer (not served by any registry here): the item-activation
// overlay of a totem pop. The item flies in from below right to the centre of the screen (coordinates span
// -1..1) while it turns, and disappears once its timer has run out.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;

public final class ScreenEffectRenderer {
    public ItemStack itemActivationItem;
    public int itemActivationTicks;
    private float itemActivationOffX;
    private float itemActivationOffY;

    public void displayItemActivation(ItemStack stack) {
        itemActivationItem = stack;
        itemActivationTicks = 40;
        itemActivationOffX = 0.5F;
        itemActivationOffY = -0.5F;
    }

    public void tick() {
        if (itemActivationTicks > 0 && --itemActivationTicks == 0) {
            itemActivationItem = null;
        }
    }

    public void renderItemActivationAnimation(PoseStack poseStack, float partialTick, SubmitNodeCollector collector) {
        if (itemActivationItem == null || itemActivationTicks <= 0) {
            return;
        }
        int age = 40 - itemActivationTicks;
        float progress = (age + partialTick) / 40.0F;
        float distance = 1.0F - progress;
        float size = 0.8F;
        poseStack.pushPose();
        poseStack.translate(itemActivationOffX * distance, itemActivationOffY * distance, -50.0F);
        poseStack.scale(size, size, size);
        poseStack.mulPose(new Quaternionf().rotationY(progress * (float) Math.PI * 2.0F));
        collector.submitItem(poseStack, itemActivationItem, ItemDisplayContext.FIXED);
        poseStack.popPose();
    }
}
