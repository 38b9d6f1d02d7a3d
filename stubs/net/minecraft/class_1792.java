// Stand-in for Minecraft's Item (class_1792): max stack size, registry id and the methods the mod overrides.
package net.minecraft;

import java.util.function.Consumer;

public class class_1792 implements class_1935 {
    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    @Override
    public class_1792 asItem() {
        return this;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public class_2960 id() {
        return class_7923.field_41178.getId(this);
    }

    public class_1269 method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public class_2561 method_7864(class_1799 stack) {
        class_2960 id = id();
        return class_2561.method_43471("item." + id.getNamespace() + "." + id.getPath());
    }

    /**
     * Glint and durability bar are always off here; Minecraft shows a glint for enchanted stacks
     * and a bar for damaged ones.
     */
    public boolean method_7886(class_1799 stack) {
        return false;
    }

    public boolean method_31567(class_1799 stack) {
        return false;
    }

    public int method_31569(class_1799 stack) {
        return 0;
    }

    public int method_31571(class_1799 stack) {
        return 0;
    }

    public void method_67187(class_1799 stack, class_9635 context, class_10712 tooltipDisplay,
                             Consumer<class_2561> tooltipAdder, class_1836 type) {
    }

    public void method_54465(class_1799 stack, class_1657 player) {
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }

    public static class class_1793 {
        private int maxCount = 64;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /**
         * Ignores the rarity, which Minecraft stores in the settings.
         */
        public class_1793 method_7894(class_1814 rarity) {
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> registryKey) {
            return this;
        }
    }

    public interface class_9635 {
    }
}
