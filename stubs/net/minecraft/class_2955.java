// Stand-in for Minecraft's InputSlotFiller (class_2955): moves a recipe's ingredients from the inventory into the grid.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class class_2955 {
    private class_2955() {
    }

    // Returns the grid to the inventory, then places one of each ingredient of a shaped recipe if all are there.
    public static <T extends class_1860<?>> class_1729.class_9885 method_61232(class_9840<T> handler, int width,
            int height, List<class_1735> placementSlots, List<class_1735> allSlots, class_1661 inventory,
            class_8786<T> entry, boolean craftAll, boolean creative) {
        for (class_1735 slot : allSlots) {
            if (slot.method_7681()) {
                class_1703.giveOrDrop(inventory.field_7546, slot.method_7677());
                slot.method_53512(class_1799.field_8037);
            }
        }
        handler.method_61236();
        // Only shaped recipes are placed in this stub, and craftAll and creative are ignored, so
        // at most one of each ingredient goes in; the game also places shapeless recipes and fills
        // up to a full stack when crafting all.
        if (!(entry.comp_1933() instanceof class_1869 shaped)
                || shaped.method_8150() > width || shaped.method_8158() > height) {
            return class_1729.class_9885.PLACE_GHOST_RECIPE;
        }
        List<Optional<class_1856>> cells = shaped.raw().method_59997();
        int[] used = new int[36];
        int[] source = new int[cells.size()];
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < cells.size(); i++) {
            order.add(i);
            source[i] = -1;
            if (cells.get(i).isPresent()) {
                for (int s = 0; s < 36 && source[i] < 0; s++) {
                    class_1799 stack = inventory.method_5438(s);
                    if (cells.get(i).get().test(stack) && stack.method_7947() > used[s]) {
                        used[s]++;
                        source[i] = s;
                    }
                }
                if (source[i] < 0) {
                    return class_1729.class_9885.PLACE_GHOST_RECIPE;
                }
            }
        }
        class_9838.method_61229(width, height, shaped.method_8150(), shaped.method_8158(), order, (i, slot, x, y) -> {
            if (source[i] >= 0) {
                class_1799 stack = inventory.method_5438(source[i]);
                class_1799 one = stack.method_7972();
                one.setCount(1);
                stack.method_7934(1);
                if (stack.method_7960()) {
                    inventory.method_5447(source[i], class_1799.field_8037);
                }
                placementSlots.get(slot).method_53512(one);
            }
        });
        return class_1729.class_9885.NOTHING;
    }

    public interface class_9840<T extends class_1860<?>> {
        void method_61237(class_9875 finder);

        void method_61236();

        boolean method_61238(class_8786<T> entry);
    }
}
