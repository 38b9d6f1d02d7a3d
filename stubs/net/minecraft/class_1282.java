// Stand-in for Minecraft's DamageSource (class_1282): a plain marker for what caused damage.
package net.minecraft;

public class class_1282 {
}
