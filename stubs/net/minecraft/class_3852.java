// Stand-in for Minecraft's VillagerProfession (class_3852): profession keys.
package net.minecraft;

public final class class_3852 {
    /**
     * Only these three professions exist here; the game defines more.
     */
    public static final class_5321<class_3852> NONE = key("none");
    public static final class_5321<class_3852> FARMER = key("farmer");
    public static final class_5321<class_3852> field_17063 = key("shepherd");

    private class_3852() {
    }

    private static class_5321<class_3852> key(String path) {
        return new class_5321<>(class_2960.method_60656("villager_profession"), class_2960.method_60656(path));
    }
}
