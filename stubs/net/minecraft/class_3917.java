// Stand-in for Minecraft's ScreenHandlerType (class_3917): a menu kind, registered under its id.
package net.minecraft;

public class class_3917<T extends class_1703> {
    public class_3917(Factory<T> factory, class_7699 features) {
    }

    @FunctionalInterface
    public interface Factory<T extends class_1703> {
        T create(int syncId, class_1661 inventory);
    }
}
