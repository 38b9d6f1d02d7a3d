// Stand-in for Minecraft's LivingEntity (class_1309): hands, gliding, knockback and plain fall damage.
package net.minecraft;

public class class_1309 extends class_1297 {
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;
    private boolean gliding;
    private double lastFallDistance;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    public boolean method_6113() {
        return false;
    }

    public boolean method_6128() {
        return gliding;
    }

    public void method_66281() {
        gliding = false;
    }

    // Halves the velocity and pushes away from (x, z); lifts when on the ground.
    public void method_6005(double strength, double x, double z) {
        class_243 push = new class_243(x, 0.0D, z).method_1029().method_1021(strength);
        class_243 v = method_18798();
        double y = method_24828() ? Math.min(0.4D, v.field_1351 / 2.0D + strength) : v.field_1351;
        method_18800(v.field_1352 / 2.0D - push.field_1352, y, v.field_1350 / 2.0D - push.field_1350);
        field_6037 = true;
    }

    // Damage is the fall beyond 3 blocks times the multiplier.
    @Override
    public boolean method_5747(double fallDistance, float multiplier, class_1282 source) {
        lastFallDistance = fallDistance;
        return (fallDistance - 3.0D) * multiplier > 0.0D;
    }

    public double lastFallDistance() {
        return lastFallDistance;
    }
}
