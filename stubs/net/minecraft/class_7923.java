// Stand-in for Minecraft's Registries (class_7923): the static registries; vanilla holders register on load.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_2960.method_60656("air"));
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_2960.method_60656("air"));
    public static final class_2378<class_3414> field_41172 = new class_2378<>();
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>();
    public static final class_2378<class_1865<?>> field_41189 = new class_2378<>();
    public static final class_2378<class_1761> field_44687 = new class_2378<>();
    public static final class_2378<class_9331<?>> field_49658 = new class_2378<>();
    public static final class_2378<class_10355> field_54927 = new class_2378<>();
    public static final class_2378<class_2396<?>> PARTICLE_TYPE = new class_2378<>();

    static {
        class_2378.method_10230(field_41178, class_2960.method_60656("air"), new class_1792(new class_1792.class_1793()));
        // Only the item holder class is loaded here, which fills the item registry; Minecraft
        // fills its registries in its bootstrap and then freezes them.
        load("net.minecraft.class_1802");
    }

    private class_7923() {
    }

    private static void load(String holder) {
        try {
            Class.forName(holder, true, class_7923.class.getClassLoader());
        } catch (ClassNotFoundException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
