// Stand-in for Minecraft's ComponentType (class_9331): an item component's codec and packet codec.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9331<T> {
    private final Codec<T> codec;
    private final class_9139<? super class_9129, T> packetCodec;

    private class_9331(Codec<T> codec, class_9139<? super class_9129, T> packetCodec) {
        this.codec = codec;
        this.packetCodec = packetCodec;
    }

    public static <T> class_9332<T> method_57873() {
        return new class_9332<>(null);
    }

    public Codec<T> codec() {
        return this.codec;
    }

    public static final class class_9332<T> {
        private final Codec<T> codec;
        private class_9139<? super class_9129, T> packetCodec;

        private class_9332(Codec<T> codec) {
            this.codec = codec;
        }

        public <U> class_9332<U> method_57881(Codec<U> codec) {
            return new class_9332<>(codec);
        }

        public class_9332<T> method_57882(class_9139<? super class_9129, T> packetCodec) {
            this.packetCodec = packetCodec;
            return this;
        }

        public class_9331<T> method_57880() {
            return new class_9331<>(this.codec, this.packetCodec);
        }
    }
}
