// Stand-in for Minecraft's TooltipDisplayComponent (class_10712): passed to appendTooltip, unused here.
package net.minecraft;

public final class class_10712 {
    public static final class_10712 DEFAULT = new class_10712();

    private class_10712() {
    }
}
