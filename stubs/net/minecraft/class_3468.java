// Stand-in for Minecraft's Stats (class_3468): the custom stat ids used.
package net.minecraft;

public final class class_3468 {
    public static final class_2960 field_15368 = class_2960.method_60656("interact_with_crafting_table");

    private class_3468() {
    }
}
