// Stand-in for Minecraft's ScreenPos (class_8029): a screen position.
package net.minecraft;

public record class_8029(int x, int y) {
}
