// Stand-in for Minecraft's MathHelper (class_3532): clamp, floor, lerp, sin and sqrt helpers.
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    public static float method_15355(float value) {
        return (float) Math.sqrt(value);
    }

    public static float method_15374(float value) {
        // Exact sine here; the game reads a lookup table, so its results differ slightly.
        return (float) Math.sin(value);
    }

    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
