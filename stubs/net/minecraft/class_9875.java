// Stand-in for Minecraft's RecipeFinder (class_9875): the items available for crafting; nothing here reads them, so it keeps none.
package net.minecraft;

public class class_9875 {
}
