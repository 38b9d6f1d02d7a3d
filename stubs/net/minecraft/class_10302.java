// Stand-in for Minecraft's SlotDisplay (class_10302): the stacks one recipe slot can show.
package net.minecraft;

import java.util.List;

public class class_10302 {
    public static final class_10302 EMPTY = new class_10302(List.of());
    private final List<class_1799> stacks;

    public class_10302(List<class_1799> stacks) {
        this.stacks = stacks;
    }

    public List<class_1799> stacks() {
        return stacks;
    }
}
