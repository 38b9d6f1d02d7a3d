// Stand-in for Minecraft's Arm (class_1306): right or left arm.
package net.minecraft;

public enum class_1306 {
    field_6183,
    LEFT
}
