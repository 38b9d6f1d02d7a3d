// Stand-in for Minecraft's RecipeResultCollection (class_516): the recipe displays a book lists after filtering.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_516 {
    private final List<class_10295> displays;
    private final List<class_10295> displayed = new ArrayList<>();

    public class_516(List<class_10295> displays) {
        this.displays = displays;
    }

    /**
     * The finder is ignored here, and only the filter decides what is kept; Minecraft also uses
     * the finder to sort out the craftable displays.
     */
    public void method_64884(class_9875 finder, Predicate<class_10295> filter) {
        displayed.clear();
        for (class_10295 display : displays) {
            if (filter.test(display)) {
                displayed.add(display);
            }
        }
    }

    public List<class_10295> displayed() {
        return displayed;
    }
}
