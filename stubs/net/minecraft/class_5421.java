// Stand-in for Minecraft's RecipeBookType (class_5421).
package net.minecraft;

public enum class_5421 {
    field_25763
}
