// Stand-in for Minecraft's PlayerEntityRenderState (class_10055): what a player model reads to pose itself.
package net.minecraft;

public class class_10055 extends class_10042 {
    public int field_53528;
    public class_572.class_573 field_55304 = class_572.class_573.field_3409;
    public class_572.class_573 field_55306 = class_572.class_573.field_3409;
    public float field_63604;
    public class_1306 field_53408 = class_1306.field_6183;
    public boolean field_53410;
}
