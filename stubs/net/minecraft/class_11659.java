// Stand-in for Minecraft's OrderedRenderCommandQueue (class_11659): the render queue a player's render is handed; the mod submits nothing to it.
package net.minecraft;

public class class_11659 {
}
