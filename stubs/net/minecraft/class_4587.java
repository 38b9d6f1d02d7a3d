// Stand-in for Minecraft's MatrixStack (class_4587): a stack of JOML matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class class_4587 {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new Matrix4f());
    }

    public void method_22903() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void method_22909() {
        stack.pop();
    }

    public void method_22907(Quaternionfc rotation) {
        stack.peek().rotate(rotation);
    }

    public int depth() {
        return stack.size();
    }

    public Matrix4f peek() {
        return stack.peek();
    }

    public class_4665 method_23760() {
        return new class_4665(stack.peek());
    }

    // Entry: the top matrix of the stack.
    public record class_4665(Matrix4f method_23761) {
    }
}
