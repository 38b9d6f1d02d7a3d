// Stand-in for Minecraft's Camera (class_4184): its position, the origin (nothing here moves it).
package net.minecraft;

public class class_4184 {
    public class_243 method_71156() {
        return class_243.field_1353;
    }
}
