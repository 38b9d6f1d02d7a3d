// Stand-in for Minecraft's SoundCategory (class_3419): the sound categories used.
package net.minecraft;

public enum class_3419 {
    field_15248
}
