// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): renders players with a player model; sneaking lowers them.
package net.minecraft;

public class class_1007<T extends class_11890 & class_11901> extends class_922<T, class_10055, class_591> {
    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591(context.method_32167(slim ? class_5602.field_27581 : class_5602.field_27577), slim), 0.5F);
    }

    public class_243 method_23206(class_10055 state) {
        return state.field_53410 ? new class_243(0.0, -0.125, 0.0) : class_243.field_1353;
    }
}
