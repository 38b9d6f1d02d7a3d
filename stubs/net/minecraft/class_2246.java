// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks used, registered under their vanilla ids.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = register("air", new class_4970.class_2251().noCollision());
    public static final class_2248 STONE = register("stone", new class_4970.class_2251().method_9629(1.5F, 6.0F).method_29292());
    /**
     * Only the strength matches the real blue ice, which also sets a slipperiness of 0.989 and
     * glass sounds.
     */
    public static final class_2248 field_10384 = register("blue_ice", new class_4970.class_2251().method_9629(2.8F, 2.8F));
    public static final class_2248 field_10540 = register("obsidian", new class_4970.class_2251().method_9629(50.0F, 1200.0F).method_29292());

    private class_2246() {
    }

    private static class_2248 register(String path, class_4970.class_2251 settings) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(path), new class_2248(settings));
    }
}
