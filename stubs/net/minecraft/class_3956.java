// Stand-in for Minecraft's RecipeType (class_3956): picks out recipes of one kind.
package net.minecraft;

public final class class_3956<T extends class_1860<?>> {
    public static final class_3956<class_3955> field_17545 = new class_3956<>(class_3955.class);
    private final Class<?> recipeClass;

    private class_3956(Class<?> recipeClass) {
        this.recipeClass = recipeClass;
    }

    public boolean isOf(class_1860<?> recipe) {
        return recipeClass.isInstance(recipe);
    }
}
