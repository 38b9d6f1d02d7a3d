// Stand-in for Minecraft's PacketCodecs (class_9135): the basic packet codecs the mod uses.
package net.minecraft;

import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public final class class_9135 {
    public static final class_9139<class_2540, Boolean> field_48547 =
            class_9139.method_56437(class_2540::writeBoolean, class_2540::readBoolean);
    public static final class_9139<class_2540, Integer> field_48550 =
            class_9139.method_56437(class_2540::writeVarInt, class_2540::readVarInt);
    public static final class_9139<class_2540, String> field_48554 =
            class_9139.method_56437(class_2540::method_10814, class_2540::method_19772);
    public static final class_9139<class_2540, Integer> field_49675 =
            class_9139.method_56437(class_2540::writeInt, class_2540::readInt);

    private class_9135() {
    }

    public static <T> class_9139<class_2540, T> method_56375(IntFunction<T> byId, ToIntFunction<T> toId) {
        return class_9139.method_56437((buf, value) -> buf.writeVarInt(toId.applyAsInt(value)),
                buf -> byId.apply(buf.readVarInt()));
    }
}
