// Stand-in for Minecraft's RenderLayer (class_1921): a layer that vertices are drawn in.
package net.minecraft;

public class class_1921 {
}
