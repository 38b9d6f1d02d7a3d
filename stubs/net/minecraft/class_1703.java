// Stand-in for Minecraft's ScreenHandler (class_1703): a menu's slots, cursor stack and item moving.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.ofSize(0, null);
    public final int field_7763;
    private final class_3917<?> type;
    private class_1799 cursor = class_1799.field_8037;
    private int revision;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> getType() {
        return type;
    }

    protected class_1735 addSlot(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    protected void method_61624(class_1263 inventory, int x, int y) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new class_1735(inventory, 9 + row * 9 + col, x + col * 18, y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new class_1735(inventory, col, x + col * 18, y + 58));
        }
    }

    public abstract boolean method_7597(class_1657 player);

    /**
     * Always empty here; in Minecraft each menu must define quick move itself.
     */
    public class_1799 method_7601(class_1657 player, int index) {
        return class_1799.field_8037;
    }

    // Merges the stack into matching stacks of slots [start, end), then puts the rest into the first empty one.
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int n = 0; n < end - start && !stack.method_7960(); n++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
                class_1799 current = slot.method_7677();
                // Merges even unstackable items and fills empty slots without asking the slot,
                // capped by the stack's own max; Minecraft checks stackability, acceptance and the
                // slot's limit.
                int max = stack.getMaxCount();
                if (pass == 0 && !current.method_7960() && class_1799.areItemsAndComponentsEqual(current, stack)) {
                    int count = Math.min(stack.method_7947(), max - current.method_7947());
                    if (count > 0) {
                        current.setCount(current.method_7947() + count);
                        stack.method_7934(count);
                        slot.method_7668();
                        moved = true;
                    }
                } else if (pass == 1 && current.method_7960()) {
                    class_1799 part = stack.method_7972();
                    part.setCount(Math.min(stack.method_7947(), max));
                    stack.method_7934(part.method_7947());
                    slot.method_53512(part);
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    public void method_7595(class_1657 player) {
        if (!cursor.method_7960()) {
            giveOrDrop(player, cursor);
            cursor = class_1799.field_8037;
        }
    }

    protected void method_7607(class_1657 player, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.removeStack(i);
            if (!stack.method_7960()) {
                giveOrDrop(player, stack);
            }
        }
    }

    // Host: puts the stack into the player's main inventory; drops what does not fit.
    public static void giveOrDrop(class_1657 player, class_1799 stack) {
        if (!player.method_31548().insertStack(stack)) {
            player.method_7328(stack, false);
        }
    }

    /**
     * Empty here; Minecraft sends content updates when the inventory changes.
     */
    public void method_7609(class_1263 inventory) {
    }

    public boolean method_7613(class_1799 stack, class_1735 slot) {
        return true;
    }

    public void method_34245(int slot, class_1799 stack) {
    }

    public int method_37422() {
        revision = (revision + 1) & 32767;
        return revision;
    }

    public class_1799 method_34255() {
        return cursor;
    }

    public void setCursorStack(class_1799 stack) {
        cursor = stack;
    }

    public void method_7623() {
    }

    /**
     * Always true; Minecraft checks the block at the context position and the player's reach.
     */
    protected static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) {
        return true;
    }
}
