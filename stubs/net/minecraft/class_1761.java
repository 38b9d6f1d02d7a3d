// Stand-in for Minecraft's ItemGroup (class_1761): display name and the entries collector.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public final class class_1761 {
    private final class_2561 displayName;
    private final class_7914 entries;

    private class_1761(class_2561 displayName, class_7914 entries) {
        this.displayName = displayName;
        this.entries = entries;
    }

    public class_2561 displayName() {
        return displayName;
    }

    /**
     * Rebuilds the list on every call and accepts duplicates; Minecraft caches the entries and
     * throws on a stack added twice.
     */
    public List<class_1799> displayItems() {
        List<class_1799> items = new ArrayList<>();
        this.entries.accept(new DisplayContext(), item -> items.add(new class_1799(item)));
        return items;
    }

    public static final class DisplayContext {
    }

    public interface Entries {
        void method_45421(class_1935 item);
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(DisplayContext parameters, Entries output);
    }

    public static final class class_7913 {
        private class_2561 displayName;
        private class_7914 entries = (parameters, output) -> { };

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        /**
         * Ignores the icon supplier, which Minecraft's builder stores for the tab.
         */
        public class_7913 method_47320(Supplier<class_1799> icon) {
            return this;
        }

        public class_7913 method_47317(class_7914 entries) {
            this.entries = entries;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(this.displayName, this.entries);
        }
    }
}
