// Stand-in for Minecraft's ScreenHandlerType (class_3917): builds a menu of one kind.
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final Factory<T> factory;

    public class_3917(Factory<T> factory, class_7699 features) {
        this.factory = factory;
    }

    public T create(int syncId, class_1661 inventory) {
        return factory.create(syncId, inventory);
    }

    @FunctionalInterface
    public interface Factory<T extends class_1703> {
        T create(int syncId, class_1661 inventory);
    }
}
