// Stand-in for Minecraft's VertexConsumer (class_4588): keeps each vertex, placed by its matrix, with its colour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4fc;
import org.joml.Vector3f;

public class class_4588 {
    private final List<Vertex> vertices = new ArrayList<>();

    public class_4588 method_22918(Matrix4fc matrix, float x, float y, float z) {
        vertices.add(new Vertex(matrix.transformPosition(new Vector3f(x, y, z)), 0));
        return this;
    }

    public class_4588 method_39415(int argb) {
        vertices.set(vertices.size() - 1, new Vertex(vertices.getLast().pos(), argb));
        return this;
    }

    public List<Vertex> vertices() {
        return vertices;
    }

    public record Vertex(Vector3f pos, int argb) {
    }
}
