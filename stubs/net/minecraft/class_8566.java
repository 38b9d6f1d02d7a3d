// Stand-in for Minecraft's RecipeInputInventory (class_8566): a width x height crafting grid that tells its menu of changes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_8566 implements class_1263 {
    private final class_1703 handler;
    private final int width;
    private final int height;
    private final class_2371<class_1799> stacks;

    public class_8566(class_1703 handler, int width, int height) {
        this.handler = handler;
        this.width = width;
        this.height = height;
        this.stacks = class_2371.ofSize(width * height, class_1799.field_8037);
    }

    public int width() {
        return width;
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        // An index past the end throws here, while Minecraft's crafting inventory gives an empty
        // stack.
        return stacks.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks.set(slot, stack);
        handler.method_7609(this);
    }

    @Override
    public void method_5431() {
        // Marking dirty tells the menu of a change here; Minecraft's crafting inventory does
        // nothing on markDirty.
        handler.method_7609(this);
    }

    @Override
    public void method_5448() {
        stacks.replaceAll(stack -> class_1799.field_8037);
    }

    // {left, top, right, bottom} of the non-empty cells (right/bottom exclusive); empty grid gives zeros.
    public int[] bounds() {
        int left = width, top = height, right = 0, bottom = 0;
        for (int i = 0; i < stacks.size(); i++) {
            if (!stacks.get(i).method_7960()) {
                left = Math.min(left, i % width);
                top = Math.min(top, i / width);
                right = Math.max(right, i % width + 1);
                bottom = Math.max(bottom, i / width + 1);
            }
        }
        return right == 0 ? new int[4] : new int[] {left, top, right, bottom};
    }

    public class_9694 method_59961() {
        int[] b = bounds();
        List<class_1799> cells = new ArrayList<>();
        for (int y = b[1]; y < b[3]; y++) {
            for (int x = b[0]; x < b[2]; x++) {
                cells.add(stacks.get(y * width + x));
            }
        }
        return new class_9694(b[2] - b[0], b[3] - b[1], cells);
    }
}
