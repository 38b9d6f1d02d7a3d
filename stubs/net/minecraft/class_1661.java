// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots, 4 armor slots, the off hand (slot 40) and the selected slot.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    public static final int OFF_HAND = 40;
    public final class_1657 field_7546;
    private final class_1799[] stacks = new class_1799[41];
    private int selectedSlot;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return stacks.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    public int getSelectedSlot() {
        return selectedSlot;
    }

    public void setSelectedSlot(int slot) {
        this.selectedSlot = slot;
    }

    // Merges into matching main stacks, then fills empty main slots; true when all of it fit.
    public boolean insertStack(class_1799 stack) {
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            class_1799 current = stacks[i];
            if (!current.method_7960() && class_1799.areItemsAndComponentsEqual(current, stack)) {
                int moved = Math.min(stack.method_7947(), current.getMaxCount() - current.method_7947());
                current.setCount(current.method_7947() + moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (stacks[i].method_7960()) {
                stacks[i] = stack.method_7972();
                stack.setCount(0);
            }
        }
        return stack.method_7960();
    }
}
