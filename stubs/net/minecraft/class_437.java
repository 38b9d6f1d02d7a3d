// Stand-in for Minecraft's Screen (class_437): title, size, children; init, render, close.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793 = new class_327();
    private final List<class_364> children = new ArrayList<>();
    private class_310 client;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void init(class_310 client, int width, int height) {
        this.client = client;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    /**
     * The child is only listed for drawing here; the game also makes it selectable for focus and
     * narration.
     */
    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public List<class_364> children() {
        return children;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : children) {
            child.method_25394(context, mouseX, mouseY, delta);
        }
    }

    public void method_25419() {
        (client != null ? client : class_310.method_1551()).method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public void keyEscape() {
        method_25419();
    }
}
