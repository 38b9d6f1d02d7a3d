// Stand-in for Minecraft's RecipeBookScreen (class_10260): a handled screen with a recipe book beside it.
package net.minecraft;

public abstract class class_10260<T extends class_1729> extends class_465<T> {
    private final class_507<?> recipeBook;

    public class_10260(T handler, class_507<?> recipeBook, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.recipeBook = recipeBook;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        field_2776 = recipeBook.method_2595(field_22789, field_2792);
    }

    protected abstract class_8029 method_64509();

    public class_507<?> recipeBook() {
        return recipeBook;
    }
}
