// Stand-in for Minecraft's RecipeFinder (class_9875): counts of the items available for crafting.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_9875 {
    private final Map<class_1792, Integer> counts = new HashMap<>();

    public void addInput(class_1799 stack) {
        if (!stack.method_7960()) {
            counts.merge(stack.method_7909(), stack.method_7947(), Integer::sum);
        }
    }

    public int count(class_1792 item) {
        return counts.getOrDefault(item, 0);
    }
}
