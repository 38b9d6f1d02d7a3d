// Stand-in for Minecraft's PlayerLikeEntity (class_11890): marks entities drawn as players.
package net.minecraft;

public interface class_11890 {
}
