// Stand-in for Mojang's codec library (com.mojang.serialization): RecordCodecBuilder, a MapCodec built from 2 or 5 fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, A> {
    private final MapCodec<A> codec;
    private final Function<O, A> getter;

    public RecordCodecBuilder(MapCodec<A> codec, Function<O, A> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void encodeField(O value, JsonObject obj) {
        codec.encode(getter.apply(value), obj);
    }

    public interface Function5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }

    // The fields of a group and how to call its constructor function F with the decoded values.
    public record Group<O, F>(List<RecordCodecBuilder<O, ?>> fields, Function<F, Function<Object[], O>> caller) {
        public MapCodec<O> apply(Instance<O> instance, F constructor) {
            Function<Object[], O> call = caller.apply(constructor);
            return MapCodec.of(obj -> {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> result = fields.get(i).codec.decode(obj);
                    if (!result.isSuccess()) {
                        return DataResult.error(() -> result.errorMessage().get());
                    }
                    values[i] = result.getOrThrow();
                }
                try {
                    return DataResult.success(call.apply(values));
                } catch (RuntimeException e) {
                    return DataResult.error(e::getMessage);
                }
            }, (value, obj) -> fields.forEach(field -> field.encodeField(value, obj)));
        }
    }

    public static final class Instance<O> {
        private Instance() {
        }

        /**
         * This stub has only two-field and five-field groups, while the library's Instance.group
         * takes from one to sixteen fields.
         */
        public <A, B> Group<O, BiFunction<A, B, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new Group<>(List.of(a, b), f -> v -> f.apply((A) v[0], (B) v[1]));
        }

        public <A, B, C, D, E> Group<O, Function5<A, B, C, D, E, O>> group(RecordCodecBuilder<O, A> a,
                RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d,
                RecordCodecBuilder<O, E> e) {
            return new Group<>(List.of(a, b, c, d, e),
                    f -> v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4]));
        }
    }
}
