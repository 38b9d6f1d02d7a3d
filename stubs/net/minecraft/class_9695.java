// Stand-in for Minecraft's RecipeInput (class_9695): the stacks a recipe is matched against.
package net.minecraft;

public interface class_9695 {
    class_1799 method_59984(int index);

    int method_59983();
}
