// Stand-in for Minecraft's EntityType (class_1299): the entity types the mod and host use, with their names.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1309> field_6115 = new class_1299<>("sheep");
    public static final class_1299<class_1657> PLAYER = new class_1299<>("player");
    public static final class_1299<class_1542> ITEM = new class_1299<>("item");
    public static final class_1299<class_1646> VILLAGER = new class_1299<>("villager");
    private final String path;

    private class_1299(String path) {
        this.path = path;
    }

    public class_2561 name() {
        return class_2561.method_43471("entity.minecraft." + path);
    }

    @Override
    public String toString() {
        return "minecraft:" + path;
    }
}
