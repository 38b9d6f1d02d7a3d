// Stand-in for Minecraft's CraftingResultInventory (class_1731): the one-slot crafting output.
package net.minecraft;

public class class_1731 implements class_1263 {
    private class_1799 stack = class_1799.field_8037;

    @Override
    public int method_5439() {
        return 1;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        this.stack = stack;
    }

    /**
     * Always true here, ignoring the limited crafting rule and unlocked recipes.
     */
    public boolean method_7665(class_3222 player, class_8786<?> recipe) {
        return true;
    }
}
