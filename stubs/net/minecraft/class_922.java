// Stand-in for Minecraft's LivingEntityRenderer (class_922): a model and feature list; render poses the model.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T, S extends class_10042, M extends class_583<? super S>> {
    protected M field_4737;
    protected final List<Object> field_4738 = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        this.field_4737 = model;
    }

    public void method_4054(S state, class_4587 matrices, class_11659 queue, class_12075 camera) {
        field_4737.method_62110(state);
    }
}
