// Stand-in for Minecraft's AbstractCraftingScreenHandler (class_9884): a crafting grid, its result and their slots.
package net.minecraft;

import java.util.List;

public abstract class class_9884 extends class_1729 {
    private final int width;
    private final int height;
    public final class_8566 field_52559;
    public final class_1731 field_52560;

    protected class_9884(class_3917<?> type, int syncId, int width, int height) {
        super(type, syncId);
        this.width = width;
        this.height = height;
        this.field_52559 = new class_8566(this, width, height);
        this.field_52560 = new class_1731();
    }

    protected class_1735 method_61625(class_1657 player, int x, int y) {
        return addSlot(new class_1734(player, field_52559, field_52560, 0, x, y));
    }

    protected void method_61626(int x, int y) {
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                addSlot(new class_1735(field_52559, row * width + col, x + col * 18, y + row * 18));
            }
        }
    }

    public abstract class_1735 method_61627();

    public abstract List<class_1735> method_61628();

    public int method_61629() {
        return width;
    }

    public int method_61630() {
        return height;
    }

    protected abstract class_1657 method_61631();

    public void method_59963() {
    }

    public void method_59964(class_3218 world, class_8786<class_3955> recipe) {
    }

    /**
     * Does nothing here; Minecraft's class adds the crafting grid's stacks to the finder.
     */
    @Override
    public void method_7654(class_9875 finder) {
    }
}
