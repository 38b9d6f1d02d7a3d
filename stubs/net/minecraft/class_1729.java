// Stand-in for Minecraft's AbstractRecipeScreenHandler (class_1729): a menu the recipe book can fill.
package net.minecraft;

public abstract class class_1729 extends class_1703 {
    protected class_1729(class_3917<?> type, int syncId) {
        super(type, syncId);
    }

    public abstract class_9885 method_17697(boolean craftAll, boolean creative, class_8786<?> recipe,
            class_3218 world, class_1661 inventory);

    public abstract void method_7654(class_9875 finder);

    public abstract class_5421 method_30264();

    public enum class_9885 {
        NOTHING,
        PLACE_GHOST_RECIPE
    }
}
