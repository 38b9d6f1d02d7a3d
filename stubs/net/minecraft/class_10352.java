// Stand-in for Minecraft's ContextParameterMap (class_10352): carries nothing here.
package net.minecraft;

public class class_10352 {
}
