// Stand-in for Minecraft's SliderWidget (class_357): a value in 0..1 and a message; setValue acts as a drag.
package net.minecraft;

public abstract class class_357 implements class_364 {
    protected double field_22753;
    private class_2561 message;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        this.message = message;
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }

    public void setValue(double value) {
        field_22753 = Math.clamp(value, 0.0, 1.0);
        method_25344();
        method_25346();
    }
}
