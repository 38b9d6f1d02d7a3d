// Stand-in for Minecraft's CraftingResultSlot (class_1734): taking the result uses up the grid and leaves remainders.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1734 extends class_1735 {
    private final class_8566 input;

    public class_1734(class_1657 player, class_8566 input, class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
        this.input = input;
    }

    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        // Unlike Minecraft, this skips the crafted-item hooks, and a remainder is never merged
        // into a matching stack left in the grid, only placed into an emptied slot or given to the
        // player.
        int[] bounds = input.bounds();
        class_9694 recipeInput = input.method_59961();
        class_2371<class_1799> remainders = remainders(player.method_73183(), recipeInput);
        for (int i = 0; i < recipeInput.method_59983(); i++) {
            int slot = (bounds[1] + i / recipeInput.width()) * input.width() + bounds[0] + i % recipeInput.width();
            class_1799 current = input.method_5438(slot);
            if (!current.method_7960()) {
                class_1799 left = current.method_7972();
                left.method_7934(1);
                input.method_5447(slot, left.method_7960() ? class_1799.field_8037 : left);
            }
            class_1799 remainder = remainders.get(i);
            if (!remainder.method_7960()) {
                if (input.method_5438(slot).method_7960()) {
                    input.method_5447(slot, remainder);
                } else {
                    class_1703.giveOrDrop(player, remainder);
                }
            }
        }
        method_7668();
    }

    private static class_2371<class_1799> remainders(class_1937 world, class_9694 recipeInput) {
        MinecraftServer server = world.method_8503();
        if (server != null) {
            var match = server.method_3772().method_59993(class_3956.field_17545, recipeInput, world, null);
            if (match.isPresent()) {
                return match.get().comp_1933().method_17704(recipeInput);
            }
        }
        return class_2371.ofSize(recipeInput.method_59983(), class_1799.field_8037);
    }
}
