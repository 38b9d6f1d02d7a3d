// Stand-in for Minecraft's Recipe (class_1860).
package net.minecraft;

public interface class_1860<I extends class_9695> {
    boolean method_8115(I input, class_1937 world);

    class_1799 method_8116(I input, class_7225.class_7874 registries);

    class_1865<? extends class_1860<I>> method_8119();

    class_10355 method_64668();

    class_9887 method_61671();

    class_10295 display();
}
