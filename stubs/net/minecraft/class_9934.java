// Stand-in for Minecraft's GhostRecipe (class_9934): the first stack shown in each ghost slot.
package net.minecraft;

import com.sytario.mixin.client.GhostSlotsAccessor;
import java.util.LinkedHashMap;
import java.util.Map;

// Implements GhostSlotsAccessor here in place of the accessor the game's Mixin applies (no Mixin runs in this host).
public class class_9934 implements GhostSlotsAccessor {
    private final Map<class_1735, class_1799> inputs = new LinkedHashMap<>();
    private class_1799 result = class_1799.field_8037;

    void method_64872(class_1735 slot, class_10352 context, class_10302 display) {
        inputs.put(slot, first(display));
    }

    void method_64874(class_1735 slot, class_10352 context, class_10302 display) {
        result = first(display);
    }

    @Override
    public void sytario$setInput(class_1735 slot, class_10352 context, class_10302 display) {
        method_64872(slot, context, display);
    }

    @Override
    public void sytario$setResult(class_1735 slot, class_10352 context, class_10302 display) {
        method_64874(slot, context, display);
    }

    private static class_1799 first(class_10302 display) {
        return display.stacks().isEmpty() ? class_1799.field_8037 : display.stacks().get(0);
    }

    public Map<class_1735, class_1799> inputs() {
        return inputs;
    }

    public class_1799 result() {
        return result;
    }
}
