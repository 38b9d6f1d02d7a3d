// Stand-in for Mojang's codec library (com.mojang.serialization): Codec, decoding and encoding Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

public interface Codec<A> {
    Codec<Boolean> BOOL = primitive("boolean", JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean, JsonPrimitive::new);
    Codec<Integer> INT = primitive("number", JsonPrimitive::isNumber, JsonPrimitive::getAsInt, JsonPrimitive::new);
    Codec<String> STRING = primitive("string", JsonPrimitive::isString, JsonPrimitive::getAsString, JsonPrimitive::new);

    /**
     * Here parse and encodeStart read and write Gson JSON directly, while the library's Codec
     * takes a DynamicOps argument and works with any format.
     */
    DataResult<A> parse(JsonElement json);

    DataResult<JsonElement> encodeStart(A value);

    /**
     * The arguments also differ: the library's Codec.of takes an Encoder and then a Decoder, while
     * this one takes a decoding function and then an encoding function.
     */
    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            public DataResult<A> parse(JsonElement json) {
                return decoder.apply(json);
            }

            public DataResult<JsonElement> encodeStart(A value) {
                return DataResult.success(encoder.apply(value));
            }
        };
    }

    private static <A> Codec<A> primitive(String kind, Predicate<JsonPrimitive> test,
            Function<JsonPrimitive, A> getter, Function<A, JsonElement> encoder) {
        return of(json -> json.isJsonPrimitive() && test.test(json.getAsJsonPrimitive())
                ? DataResult.success(getter.apply(json.getAsJsonPrimitive()))
                : DataResult.error(() -> "Not a " + kind + ": " + json), encoder);
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(json -> {
            if (!json.isJsonObject()) {
                return DataResult.error(() -> "Not a map: " + json);
            }
            Map<K, V> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                DataResult<K> key = keyCodec.parse(new JsonPrimitive(entry.getKey()));
                DataResult<V> value = valueCodec.parse(entry.getValue());
                if (!key.isSuccess() || !value.isSuccess()) {
                    DataResult<?> failed = key.isSuccess() ? value : key;
                    return DataResult.error(() -> failed.errorMessage().get());
                }
                map.put(key.getOrThrow(), value.getOrThrow());
            }
            return DataResult.success(map);
        }, map -> {
            JsonObject obj = new JsonObject();
            map.forEach((key, value) -> obj.add(keyCodec.encodeStart(key).getOrThrow().getAsString(),
                    valueCodec.encodeStart(value).getOrThrow()));
            return obj;
        });
    }

    default Codec<List<A>> listOf() {
        return of(json -> {
            if (!json.isJsonArray()) {
                return DataResult.error(() -> "Not a list: " + json);
            }
            List<A> list = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) {
                DataResult<A> result = parse(element);
                if (!result.isSuccess()) {
                    return DataResult.error(() -> result.errorMessage().get());
                }
                list.add(result.getOrThrow());
            }
            return DataResult.success(list);
        }, list -> {
            JsonArray array = new JsonArray();
            list.forEach(value -> array.add(encodeStart(value).getOrThrow()));
            return array;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(obj -> obj.has(name)
                ? parse(obj.get(name))
                : DataResult.error(() -> "No key " + name + " in " + obj),
                (value, obj) -> obj.add(name, encodeStart(value).getOrThrow()));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of(obj -> obj.has(name) ? parse(obj.get(name)) : DataResult.success(defaultValue),
                (value, obj) -> {
                    if (!Objects.equals(value, defaultValue)) {
                        obj.add(name, encodeStart(value).getOrThrow());
                    }
                });
    }

    default <B> Codec<B> comapFlatMap(Function<A, DataResult<B>> to, Function<B, A> from) {
        return of(json -> parse(json).flatMap(to), value -> encodeStart(from.apply(value)).getOrThrow());
    }
}
