// Stand-in for Minecraft's Block (class_2248): a block with its default state.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public class class_2248 extends class_4970 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    // A codec that builds the block from fresh settings; it writes nothing.
    public static <B extends class_2248> MapCodec<B> method_54094(Function<class_4970.class_2251, B> factory) {
        return MapCodec.of(json -> DataResult.success(factory.apply(new class_4970.class_2251())), (block, json) -> {
        });
    }
}
