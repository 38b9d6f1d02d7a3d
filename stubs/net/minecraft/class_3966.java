// Stand-in for Minecraft's EntityHitResult (class_3966): a plain marker for an entity that was hit.
package net.minecraft;

public class class_3966 {
}
