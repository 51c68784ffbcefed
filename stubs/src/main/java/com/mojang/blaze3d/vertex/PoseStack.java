// Stand-in for Minecraft's PoseStack (not served by any registry here): a stack of transforms kept on a
// JOML matrix stack, so that the pose an item is drawn with can be read back.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Quaternionfc;

public final class PoseStack {
    private final Matrix4fStack matrices = new Matrix4fStack(16);

    public void pushPose() {
        matrices.pushMatrix();
    }

    public void popPose() {
        matrices.popMatrix();
    }

    public void translate(float x, float y, float z) {
        matrices.translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        matrices.scale(x, y, z);
    }

    public void mulPose(Quaternionfc rotation) {
        matrices.rotate(rotation);
    }

    /** A copy of the current pose. */
    public Matrix4f pose() {
        return new Matrix4f(matrices);
    }
}
