// Stand-in for Minecraft's OrderedRenderCommandQueue (class_11659): records each box submitted, with its pose.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_11659 {
    private final List<Box> submitted = new ArrayList<>();

    public void submitBox(class_4587 matrices, float minX, float minY, float minZ, float maxX, float maxY, float maxZ, int argb) {
        submitted.add(new Box(new Matrix4f(matrices.peek()), new Vector3f(minX, minY, minZ), new Vector3f(maxX, maxY, maxZ), argb));
    }

    public List<Box> submitted() {
        return submitted;
    }

    public void clear() {
        submitted.clear();
    }

    // A box in its own coordinates, the matrix it was submitted under and its colour.
    public record Box(Matrix4f pose, Vector3f min, Vector3f max, int argb) {
        public Vector3f center() {
            return pose.transformPosition(new Vector3f(min).add(max).mul(0.5F));
        }
    }
}
