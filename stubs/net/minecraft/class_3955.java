// Stand-in for Minecraft's CraftingRecipe (class_3955): a recipe over a crafting grid; the items used here leave no remainder of their own.
package net.minecraft;

public interface class_3955 extends class_1860<class_9694> {
    static class_2371<class_1799> method_64671(class_9694 input) {
        return class_2371.ofSize(input.method_59983(), class_1799.field_8037);
    }

    default class_2371<class_1799> method_17704(class_9694 input) {
        return method_64671(input);
    }
}
