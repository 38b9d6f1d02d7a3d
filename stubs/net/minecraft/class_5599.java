// Stand-in for Minecraft's LoadedEntityModels (class_5599): carries nothing here.
package net.minecraft;

public class class_5599 {
}
