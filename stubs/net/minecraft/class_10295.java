// Stand-in for Minecraft's RecipeDisplay (class_10295): what the recipe book shows for a recipe.
package net.minecraft;

public interface class_10295 {
    class_10302 comp_3258();
}
