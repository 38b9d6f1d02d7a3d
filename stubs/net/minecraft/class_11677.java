// Stand-in for Minecraft's EquipmentModelData (class_11677): one value per armor slot.
package net.minecraft;

import java.util.function.Function;

public record class_11677<T>(T head, T chest, T legs, T feet) {
    public static <T> class_11677<T> method_72961(class_11677<class_5601> layers, class_5599 models, Function<class_630, T> factory) {
        return new class_11677<>(factory.apply(new class_630()), factory.apply(new class_630()),
                factory.apply(new class_630()), factory.apply(new class_630()));
    }
}
