// Stand-in for Minecraft's RecipeGridAligner (class_9838): lays a recipe's cells onto a crafting grid.
package net.minecraft;

import java.util.Iterator;

public interface class_9838 {
    static <T> void method_61229(int gridWidth, int gridHeight, int recipeWidth, int recipeHeight,
            Iterable<T> ingredients, class_9839<T> callback) {
        Iterator<T> it = ingredients.iterator();
        // Fills from top-left here; Minecraft centers recipes under half the grid's size.
        for (int y = 0; y < gridHeight && y < recipeHeight; y++) {
            for (int x = 0; x < recipeWidth; x++) {
                if (!it.hasNext()) {
                    return;
                }
                T ingredient = it.next();
                if (x < gridWidth) {
                    callback.accept(ingredient, y * gridWidth + x, x, y);
                }
            }
        }
    }

    @FunctionalInterface
    interface class_9839<T> {
        void accept(T ingredient, int slotIndex, int x, int y);
    }
}
