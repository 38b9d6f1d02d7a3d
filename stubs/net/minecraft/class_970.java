// Stand-in for Minecraft's ArmorFeatureRenderer (class_970): draws nothing.
package net.minecraft;

public class class_970 {
    public class_970(class_922<?, ?, ?> renderer, class_11677<?> models, class_10197 equipmentRenderer) {
    }
}
