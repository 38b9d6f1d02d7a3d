// Stand-in for Minecraft's CraftingRecipe (class_3955): a recipe over a crafting grid, with remainders.
package net.minecraft;

public interface class_3955 extends class_1860<class_9694> {
    static class_2371<class_1799> method_64671(class_9694 input) {
        class_2371<class_1799> remainders = class_2371.ofSize(input.method_59983(), class_1799.field_8037);
        for (int i = 0; i < input.method_59983(); i++) {
            class_1799 stack = input.method_59984(i);
            if (stack.method_31574(class_1802.field_27876) || stack.method_31574(class_1802.field_8187)) {
                remainders.set(i, new class_1799(class_1802.field_8550));
            }
        }
        return remainders;
    }

    default class_2371<class_1799> method_17704(class_9694 input) {
        return method_64671(input);
    }
}
