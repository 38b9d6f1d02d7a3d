// Stand-in for Minecraft's Element (class_364): a screen child; it also draws itself (Drawable) with a trivial body.
package net.minecraft;

public interface class_364 {
    default void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
