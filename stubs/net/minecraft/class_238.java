// Stand-in for Minecraft's Box (class_238): an axis-aligned box; nothing here reads its bounds, so it keeps none.
package net.minecraft;

public final class class_238 {
}
