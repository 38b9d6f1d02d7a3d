// Stand-in for Minecraft's ItemEntity (class_1542): a dropped stack in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack;
    private int pickupDelay;

    /**
     * Unlike Minecraft, the new entity gets no random starting velocity.
     */
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, world);
        setPos(x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    public void method_6988() {
        pickupDelay = 10;
    }

    public int pickupDelay() {
        return pickupDelay;
    }
}
