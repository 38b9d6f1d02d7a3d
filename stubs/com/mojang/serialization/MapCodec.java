// Stand-in for Mojang's codec library (com.mojang.serialization): MapCodec, fields read from and written to a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiConsumer;
import java.util.function.Function;

public abstract class MapCodec<A> {
    /**
     * Works on a Gson JsonObject, where the library's MapCodec decodes through DynamicOps and a
     * MapLike.
     */
    public abstract DataResult<A> decode(JsonObject obj);

    public abstract void encode(A value, JsonObject into);

    public static <A> MapCodec<A> of(Function<JsonObject, DataResult<A>> decoder, BiConsumer<A, JsonObject> encoder) {
        return new MapCodec<>() {
            public DataResult<A> decode(JsonObject obj) {
                return decoder.apply(obj);
            }

            public void encode(A value, JsonObject into) {
                encoder.accept(value, into);
            }
        };
    }

    public Codec<A> codec() {
        return Codec.of(json -> json.isJsonObject()
                ? decode(json.getAsJsonObject())
                : DataResult.error(() -> "Not a JSON object: " + json), value -> {
            JsonObject obj = new JsonObject();
            encode(value, obj);
            return obj;
        });
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public MapCodec<A> orElse(A value) {
        return of(obj -> {
            DataResult<A> result = decode(obj);
            return result.isSuccess() ? result : DataResult.success(value);
        }, this::encode);
    }
}
