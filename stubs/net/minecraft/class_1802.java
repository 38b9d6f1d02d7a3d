// Stand-in for Minecraft's Items (class_1802): the vanilla items the mod uses, registered under their vanilla ids.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8070 = register("ghast_tear", 64);
    public static final class_1792 field_8137 = register("nether_star", 64);
    public static final class_1792 field_8161 = register("turtle_scute", 64);
    /**
     * Block items such as this, the wools, bricks, netherite block, dragon egg and heavy core are
     * plain items here, not tied to their blocks as in Minecraft.
     */
    public static final class_1792 field_8178 = register("blue_ice", 64);
    public static final class_1792 field_8187 = register("lava_bucket", 1);
    public static final class_1792 field_8207 = register("heart_of_the_sea", 64);
    public static final class_1792 field_8276 = register("string", 64);
    public static final class_1792 field_8279 = register("apple", 64);
    public static final class_1792 field_8301 = register("end_crystal", 64);
    /**
     * Tools, swords and buckets here are plain items with only a stack size: no durability and no
     * use behaviour, unlike Minecraft's.
     */
    public static final class_1792 field_8377 = register("diamond_pickaxe", 1);
    public static final class_1792 field_8407 = register("paper", 64);
    public static final class_1792 field_8475 = register("iron_axe", 1);
    public static final class_1792 field_8550 = register("bucket", 16);
    public static final class_1792 field_8600 = register("stick", 64);
    public static final class_1792 field_8620 = register("iron_ingot", 64);
    public static final class_1792 field_8687 = register("emerald", 64);
    public static final class_1792 field_8695 = register("gold_ingot", 64);
    public static final class_1792 field_8725 = register("redstone", 64);
    public static final class_1792 field_8840 = register("dragon_egg", 64);
    public static final class_1792 field_8845 = register("golden_sword", 1);
    public static final class_1792 field_19044 = register("white_wool", 64);
    public static final class_1792 field_19045 = register("orange_wool", 64);
    public static final class_1792 field_19046 = register("magenta_wool", 64);
    public static final class_1792 field_19047 = register("light_blue_wool", 64);
    public static final class_1792 field_19048 = register("yellow_wool", 64);
    public static final class_1792 field_19049 = register("lime_wool", 64);
    public static final class_1792 field_19050 = register("pink_wool", 64);
    public static final class_1792 field_19051 = register("gray_wool", 64);
    public static final class_1792 field_19052 = register("light_gray_wool", 64);
    public static final class_1792 field_19053 = register("cyan_wool", 64);
    public static final class_1792 field_19054 = register("purple_wool", 64);
    public static final class_1792 field_19055 = register("blue_wool", 64);
    public static final class_1792 field_19056 = register("brown_wool", 64);
    public static final class_1792 field_19057 = register("green_wool", 64);
    public static final class_1792 field_19058 = register("red_wool", 64);
    public static final class_1792 field_19059 = register("black_wool", 64);
    public static final class_1792 field_20390 = register("bricks", 64);
    public static final class_1792 field_22018 = register("netherite_block", 64);
    public static final class_1792 field_22024 = register("netherite_pickaxe", 1);
    public static final class_1792 field_27022 = register("copper_ingot", 64);
    public static final class_1792 field_27876 = register("powder_snow_bucket", 1);
    public static final class_1792 field_49813 = register("heavy_core", 64);

    private class_1802() {
    }

    private static class_1792 register(String path, int maxCount) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(path),
                new class_1792(new class_1792.class_1793().method_7889(maxCount)));
    }
}
