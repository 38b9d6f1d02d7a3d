// Stand-in for Minecraft's EntityModel (class_583): a root part; setAngles poses it from a render state.
package net.minecraft;

public abstract class class_583<S> {
    protected class_583(class_630 root) {
    }

    public void method_62110(S state) {
    }
}
