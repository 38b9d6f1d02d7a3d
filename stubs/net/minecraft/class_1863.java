// Stand-in for Minecraft's ServerRecipeManager (class_1863): the data pack's recipes, read through the registered serializers.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.DataResult;
import host.DataPack;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.server.MinecraftServer;

public class class_1863 {
    private final Map<class_5321<class_1860<?>>, class_8786<?>> recipes = new LinkedHashMap<>();

    public class_1863(MinecraftServer server) {
        class_1869.Serializer.INSTANCE.getClass();
        DataPack.load("recipe").entrySet().stream()
                .sorted(Comparator.comparing(entry -> entry.getKey().toString()))
                .forEach(entry -> load(entry.getKey(), entry.getValue()));
    }

    private void load(class_2960 id, JsonElement json) {
        JsonObject obj = json.getAsJsonObject();
        class_1865<?> serializer = class_7923.field_41189.get(class_2960.parse(obj.get("type").getAsString()));
        // An unknown type or a failed decode throws here and stops the whole load; Minecraft logs
        // such a recipe and skips it.
        if (serializer == null) {
            throw new IllegalStateException("Recipe " + id + ": unknown type " + obj.get("type"));
        }
        DataResult<?> result = serializer.method_53736().decode(obj);
        if (!result.isSuccess()) {
            throw new IllegalStateException("Recipe " + id + ": " + result.errorMessage().orElse(""));
        }
        class_5321<class_1860<?>> key = class_5321.method_29179(class_7924.field_52178, id);
        recipes.put(key, new class_8786<>(key, (class_1860<?>) result.getOrThrow()));
    }

    @SuppressWarnings("unchecked")
    public <I extends class_9695, T extends class_1860<I>> Optional<class_8786<T>> method_59993(
            class_3956<T> type, I input, class_1937 world, class_8786<T> hint) {
        if (hint != null && hint.comp_1933().method_8115(input, world)) {
            return Optional.of(hint);
        }
        return recipes.values().stream()
                .filter(entry -> type.isOf(entry.comp_1933()))
                .map(entry -> (class_8786<T>) entry)
                .filter(entry -> entry.comp_1933().method_8115(input, world))
                .findFirst();
    }

    public Optional<class_8786<?>> method_8130(class_5321<class_1860<?>> key) {
        return Optional.ofNullable(recipes.get(key));
    }

    public Collection<class_8786<?>> all() {
        return recipes.values();
    }
}
