// Stand-in for Minecraft's ButtonTextures (class_8666): the four sprite ids of a toggle button.
package net.minecraft;

public record class_8666(class_2960 enabled, class_2960 disabled, class_2960 enabledFocused, class_2960 disabledFocused) {
}
