// Stand-in for Minecraft's ServerRecipeBook (class_3441): the recipe keys a player has unlocked.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_3441 {
    private final Set<class_5321<class_1860<?>>> unlocked = new HashSet<>();

    public boolean method_64593(class_5321<class_1860<?>> recipe) {
        return unlocked.contains(recipe);
    }

    public boolean unlock(class_5321<class_1860<?>> recipe) {
        return unlocked.add(recipe);
    }
}
