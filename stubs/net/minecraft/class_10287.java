// Stand-in for Minecraft's RecipeBookGroup (class_10287): marks a recipe book tab's group.
package net.minecraft;

public interface class_10287 {
}
