// Stand-in for Minecraft's Packet (class_2596): a marker for packets sent to a player.
package net.minecraft;

public interface class_2596 {
}
