// Stand-in for Minecraft's FeatureSet (class_7699): a plain marker for enabled features.
package net.minecraft;

public class class_7699 {
}
