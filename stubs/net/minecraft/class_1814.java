// Stand-in for Minecraft's Rarity (class_1814): the rarities the mod gives its items.
package net.minecraft;

public enum class_1814 {
    field_8907, field_8903, field_8904
}
