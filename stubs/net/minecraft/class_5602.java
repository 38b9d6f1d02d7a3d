// Stand-in for Minecraft's EntityModelLayers (class_5602): the player layers and player equipment layer sets.
package net.minecraft;

public final class class_5602 {
    /**
     * Real model layers pair an id with a layer name such as main; these carry only a name string.
     */
    public static final class_5601 field_27577 = new class_5601("player");
    public static final class_5601 field_27581 = new class_5601("player_slim");
    public static final class_11677<class_5601> field_61701 = layers("player");
    public static final class_11677<class_5601> field_61697 = layers("player_slim");

    private class_5602() {
    }

    private static class_11677<class_5601> layers(String name) {
        return new class_11677<>(new class_5601(name + "_head"), new class_5601(name + "_chest"),
                new class_5601(name + "_legs"), new class_5601(name + "_feet"));
    }
}
