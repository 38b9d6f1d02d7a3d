// Stand-in for Minecraft's IngredientPlacement (class_9887): the recipe cells that take an ingredient.
package net.minecraft;

import java.util.List;

public class class_9887 {
    private final List<Integer> slots;

    public class_9887(List<Integer> slots) {
        this.slots = slots;
    }

    public List<Integer> method_65800() {
        return slots;
    }
}
