// Stand-in for Minecraft's ScreenHandlerContext (class_3914): the world and position a menu was opened at.
package net.minecraft;

import java.util.function.BiConsumer;

public final class class_3914 {
    public static final class_3914 field_17304 = new class_3914(null, null);
    private final class_1937 world;
    private final class_2338 pos;

    private class_3914(class_1937 world, class_2338 pos) {
        this.world = world;
        this.pos = pos;
    }

    public static class_3914 method_17392(class_1937 world, class_2338 pos) {
        return new class_3914(world, pos);
    }

    public void method_17393(BiConsumer<class_1937, class_2338> action) {
        if (world != null) {
            action.accept(world, pos);
        }
    }
}
