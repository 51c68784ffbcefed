// Stand-in for Minecraft's SubmitNodeCollector (not served by any registry here): it keeps each item submitted
// for drawing with the pose it was submitted at.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class SubmitNodeCollector {
    public final List<SubmittedItem> items = new ArrayList<>();

    public void submitItem(PoseStack poseStack, ItemStack stack, ItemDisplayContext context) {
        items.add(new SubmittedItem(stack, context, poseStack.pose()));
    }

    public record SubmittedItem(ItemStack stack, ItemDisplayContext context, Matrix4f pose) {
        public Vector3f translation() {
            return pose.getTranslation(new Vector3f());
        }

        public float scale() {
            return pose.getScale(new Vector3f()).x;
        }

        public boolean turned() {
            Quaternionf rotation = pose.getNormalizedRotation(new Quaternionf()).normalize();
            return Math.abs(Math.abs(rotation.w) - 1.0F) > 1.0E-6F;
        }
    }
}
