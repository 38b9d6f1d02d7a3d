// Stand-in for Minecraft's RecipeBookCategories (class_314): the vanilla crafting book categories.
package net.minecraft;

public final class class_314 {
    /**
     * Only crafting categories exist here; the game also registers furnace and other ones.
     */
    public static final class_10355 field_1813 = register("crafting_equipment");
    public static final class_10355 field_1806 = register("crafting_building_blocks");
    public static final class_10355 field_1810 = register("crafting_misc");
    public static final class_10355 field_1803 = register("crafting_redstone");

    private class_314() {
    }

    private static class_10355 register(String id) {
        return class_2378.method_10230(class_7923.field_54927, class_2960.method_60656(id), new class_10355());
    }
}
