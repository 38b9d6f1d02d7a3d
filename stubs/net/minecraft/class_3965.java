// Stand-in for Minecraft's BlockHitResult (class_3965): a plain marker for where a block was hit.
package net.minecraft;

public class class_3965 {
}
