// Stand-in for Minecraft's Arm (class_1306): the right arm, the one the mod compares against.
package net.minecraft;

public enum class_1306 {
    field_6183
}
