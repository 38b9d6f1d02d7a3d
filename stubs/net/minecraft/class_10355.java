// Stand-in for Minecraft's RecipeBookCategory (class_10355): a registered recipe book category.
package net.minecraft;

public class class_10355 implements class_10287 {
}
