// Stand-in for Minecraft's ParticleTypes (class_2398): the vanilla particle types used, registered under their vanilla ids.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11204 = register("cloud", new class_2400());
    /**
     * The real block particle type carries codecs for its block-state effect; this one carries
     * none.
     */
    public static final class_2396<class_2388> field_11217 = register("block", new class_2396<>());
    public static final class_2400 field_11251 = register("smoke", new class_2400());
    public static final class_2400 field_28013 = register("snowflake", new class_2400());
    public static final class_2400 field_29644 = register("electric_spark", new class_2400());

    private class_2398() {
    }

    private static <T extends class_2396<?>> T register(String path, T type) {
        return class_2378.method_10230(class_7923.PARTICLE_TYPE, class_2960.method_60656(path), type);
    }
}
