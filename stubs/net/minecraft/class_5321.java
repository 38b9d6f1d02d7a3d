// Stand-in for Minecraft's RegistryKey (class_5321): a registry's id plus a value's id.
package net.minecraft;

public final class class_5321<T> {
    private final class_2960 registry;
    private final class_2960 value;

    class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    /**
     * The real method interns keys, so equal keys are the same object. This one builds a new key
     * on each call, and equals compares the two ids.
     */
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_5321<>(registry.value, id);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_5321<?> key && this.registry.equals(key.registry) && this.value.equals(key.value);
    }

    @Override
    public int hashCode() {
        return 31 * this.registry.hashCode() + this.value.hashCode();
    }
}
