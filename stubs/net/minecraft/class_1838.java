// Stand-in for Minecraft's ItemUsageContext (class_1838): who used which stack, with which hand, in which world.
package net.minecraft;

public class class_1838 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1268 hand;
    private final class_1799 stack;

    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
    }

    public class_1657 method_8036() {
        return this.player;
    }

    public class_1268 method_20287() {
        return this.hand;
    }

    public class_1937 method_8045() {
        return this.world;
    }

    public class_1799 method_8041() {
        return this.stack;
    }
}
