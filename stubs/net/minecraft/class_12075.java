// Stand-in for Minecraft's CameraRenderState (class_12075): carries nothing here.
package net.minecraft;

public class class_12075 {
}
