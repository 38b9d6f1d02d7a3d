// Stand-in for Minecraft's CraftingRecipeInput (class_9694): a trimmed width x height grid of stacks.
package net.minecraft;

import java.util.List;

/**
 * Keeps only the size and the stack list; unlike Minecraft's class, it has no lookup by column and
 * row and no count of filled stacks.
 */
public class class_9694 implements class_9695 {
    private final int width;
    private final int height;
    private final List<class_1799> stacks;

    public class_9694(int width, int height, List<class_1799> stacks) {
        this.width = width;
        this.height = height;
        this.stacks = stacks;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    @Override
    public class_1799 method_59984(int index) {
        return stacks.get(index);
    }

    @Override
    public int method_59983() {
        return stacks.size();
    }
}
