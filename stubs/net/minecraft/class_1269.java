// Stand-in for Minecraft's ActionResult (class_1269): the results the mod returns.
package net.minecraft;

public final class class_1269 {
    public static final class_1269 field_5811 = new class_1269();
    public static final class_1269 field_5812 = new class_1269();
    public static final class_1269 field_52422 = new class_1269();

    private class_1269() {
    }
}
