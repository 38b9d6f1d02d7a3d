// Stand-in for Minecraft's ClientPlayerLikeEntity (class_11901): marks client-side player-like entities.
package net.minecraft;

public interface class_11901 {
}
