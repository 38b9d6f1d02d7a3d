// Stand-in for Minecraft's ComponentType (class_9331): the key of an item component; nothing here encodes components, so its codecs are not kept.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9331<T> {
    private class_9331() {
    }

    public static <T> class_9332<T> method_57873() {
        return new class_9332<>();
    }

    public static final class class_9332<T> {
        public <U> class_9332<U> method_57881(Codec<U> codec) {
            return new class_9332<>();
        }

        public class_9332<T> method_57882(class_9139<? super class_9129, T> packetCodec) {
            return this;
        }

        public class_9331<T> method_57880() {
            return new class_9331<>();
        }
    }
}
