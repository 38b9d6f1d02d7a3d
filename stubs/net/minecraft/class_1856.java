// Stand-in for Minecraft's Ingredient (class_1856): the items that can fill one recipe cell.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.List;

public class class_1856 {
    public static final Codec<class_1856> field_46095 = Codec.of(class_1856::parse, ingredient -> {
        JsonArray ids = new JsonArray();
        ingredient.items.forEach(item -> ids.add(class_7923.field_41178.getId(item).toString()));
        return ids.size() == 1 ? ids.get(0) : ids;
    });
    private final List<class_1792> items;

    public class_1856(List<class_1792> items) {
        this.items = items;
    }

    public List<class_1792> items() {
        return items;
    }

    public boolean test(class_1799 stack) {
        return !stack.method_7960() && items.contains(stack.method_7909());
    }

    /**
     * Only item ids are read here, one or a list; Minecraft's Ingredient codec also accepts an
     * item tag written with #.
     */
    private static DataResult<class_1856> parse(JsonElement json) {
        List<JsonElement> ids = new ArrayList<>();
        if (json.isJsonArray()) {
            json.getAsJsonArray().forEach(ids::add);
        } else {
            ids.add(json);
        }
        List<class_1792> items = new ArrayList<>();
        for (JsonElement id : ids) {
            if (!(id instanceof JsonPrimitive primitive) || !primitive.isString()) {
                return DataResult.error(() -> "Not an item id: " + id);
            }
            class_2960 itemId = class_2960.parse(primitive.getAsString());
            if (!class_7923.field_41178.ids().contains(itemId)) {
                return DataResult.error(() -> "Unknown item: " + itemId);
            }
            items.add(class_7923.field_41178.get(itemId));
        }
        return items.isEmpty() ? DataResult.error(() -> "Empty ingredient") : DataResult.success(new class_1856(items));
    }
}
