// Stand-in for Minecraft's BipedEntityModel (class_572): six parts; setAngles gives a neutral pose.
package net.minecraft;

public class class_572<S extends class_10042> extends class_583<S> {
    public final class_630 field_3398 = new class_630();
    public final class_630 field_3391 = new class_630();
    public final class_630 field_3401 = new class_630();
    public final class_630 field_27433 = new class_630();
    public final class_630 field_3392 = new class_630();
    public final class_630 field_3397 = new class_630();

    public class_572(class_630 root) {
        super(root);
    }

    @Override
    public void method_62110(S state) {
        // All six parts get zero angles whatever the state holds, where Minecraft poses them from
        // the state.
        for (class_630 part : new class_630[]{field_3398, field_3391, field_3401, field_27433, field_3392, field_3397}) {
            part.field_3654 = 0.0F;
            part.field_3675 = 0.0F;
            part.field_3674 = 0.0F;
        }
    }

    public enum class_573 {
        field_3409
    }
}
