// Stand-in for Minecraft's ServerPlayerEntity (class_3222): input, recipe book, advancements and connection.
package net.minecraft;

import java.util.Collection;

public class class_3222 extends class_1657 {
    private final class_3441 recipeBook = new class_3441();
    private final class_2985 advancements = new class_2985();
    private class_10185 input = class_10185.DEFAULT;
    public final class_3244 field_13987 = new class_3244(this);

    public class_3222(class_3218 world, String name) {
        super(world, name);
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    public class_10185 method_63562() {
        return input;
    }

    public void setInput(class_10185 input) {
        this.input = input;
    }

    @Override
    public boolean method_5715() {
        return input.comp_3164();
    }

    public class_3441 method_14253() {
        return recipeBook;
    }

    public class_2985 method_14236() {
        return advancements;
    }

    /**
     * Unlike the game, unlocking here sends no packet, triggers no recipe-unlocked criterion and
     * does not skip recipes hidden from the book.
     */
    public int method_7254(Collection<class_8786<?>> recipes) {
        int count = 0;
        for (class_8786<?> recipe : recipes) {
            if (recipeBook.unlock(recipe.id())) {
                count++;
            }
        }
        return count;
    }
}
