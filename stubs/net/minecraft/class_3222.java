// Stand-in for Minecraft's ServerPlayerEntity (class_3222): input, recipe book, advancements, connection, and host item and block use.
package net.minecraft;

import java.util.Collection;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private final class_3441 recipeBook = new class_3441();
    private final class_2985 advancements = new class_2985();
    private class_10185 input = class_10185.DEFAULT;
    public final class_3244 field_13987 = new class_3244(this);

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
    }

    public MinecraftServer server() {
        return server;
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

    public int method_7254(Collection<class_8786<?>> recipes) {
        int count = 0;
        for (class_8786<?> recipe : recipes) {
            if (recipeBook.unlock(recipe.id())) {
                count++;
            }
        }
        return count;
    }

    // Uses the item in the hand, as a right click in the air does; skipped while the item cools down.
    public class_1269 useItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_7357().isCoolingDown(stack.method_7909())) {
            return class_1269.field_5811;
        }
        return stack.method_7909().method_7836(method_51469(), this, hand);
    }

    // Uses the block at pos, as a right click on it does.
    public class_1269 useBlock(class_2338 pos) {
        class_2680 state = method_51469().method_8320(pos);
        return state.getBlock().method_55766(state, method_51469(), pos, this, new class_3965());
    }
}
