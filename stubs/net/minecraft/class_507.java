// Stand-in for Minecraft's RecipeBookWidget (class_507): tabs, a book that stays closed, and the hooks a screen's book overrides.
package net.minecraft;

import java.util.List;
import java.util.Optional;

/**
 * The book here never opens, because method_2605 always gives false, so method_2595 only gives the
 * centred left edge. In Minecraft, method_2605 reports whether the player's book is open.
 */
public abstract class class_507<T extends class_1729> {
    protected final T field_3095;
    private final List<class_10329> tabs;

    public class_507(T handler, List<class_10329> tabs) {
        this.field_3095 = handler;
        this.tabs = tabs;
    }

    public int method_2595(int width, int imageWidth) {
        return (width - imageWidth) / 2;
    }

    public boolean method_2605() {
        return false;
    }

    public List<class_10329> getTabs() {
        return tabs;
    }

    public class_9934 showGhostRecipe(class_10295 display) {
        class_9934 ghost = new class_9934();
        method_64868(ghost, display, new class_10352());
        return ghost;
    }

    public class_516 collect(List<class_10295> displays, class_9875 finder) {
        class_516 collection = new class_516(displays);
        method_62024(collection, finder);
        return collection;
    }

    protected abstract boolean method_62023(class_1735 slot);

    protected abstract void method_64868(class_9934 ghost, class_10295 display, class_10352 context);

    protected abstract class_8666 method_76629();

    protected abstract class_2561 method_17064();

    protected abstract void method_62024(class_516 collection, class_9875 finder);

    public record class_10329(class_1799 icon, Optional<class_1799> secondary, class_10287 category) {
        public class_10329(class_1792 primary, class_1792 secondary, class_10355 category) {
            this(new class_1799(primary), Optional.of(new class_1799(secondary)), category);
        }

        public class_10329(class_1792 primary, class_10355 category) {
            this(new class_1799(primary), Optional.empty(), category);
        }
    }
}
