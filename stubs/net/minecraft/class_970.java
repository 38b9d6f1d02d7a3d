// Stand-in for Minecraft's ArmorFeatureRenderer (class_970): keeps its armor models; draws nothing.
package net.minecraft;

public class class_970 {
    private final class_11677<?> models;

    public class_970(class_922<?, ?, ?> renderer, class_11677<?> models, class_10197 equipmentRenderer) {
        this.models = models;
    }
}
