// Stand-in for Minecraft's Slot (class_1735): one inventory index in a menu.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int index;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void method_53512(class_1799 stack) {
        field_7871.method_5447(index, stack);
        method_7668();
    }

    public void method_7668() {
        field_7871.method_5431();
    }

    /**
     * Empty here; Minecraft's quick-transfer hook reports the count moved as crafted.
     */
    public void method_7670(class_1799 newStack, class_1799 original) {
    }

    public void method_7667(class_1657 player, class_1799 stack) {
        method_7668();
    }
}
