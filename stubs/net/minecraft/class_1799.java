// Stand-in for Minecraft's ItemStack (class_1799): item, count and component map.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    private static final class_2960 AIR = class_2960.method_60656("air");
    public static final class_1799 field_8037 = new class_1799(class_7923.field_41178.get(AIR), 0);
    /**
     * Reads and writes only id and count; Minecraft's codec also carries components.
     */
    public static final Codec<class_1799> field_51397 = Codec.of(class_1799::parse, class_1799::toJson);
    /**
     * Sends only item id and count; Minecraft's packet codec also carries the stack's component
     * changes.
     */
    public static final class_9139<class_9129, class_1799> field_48349 = class_9139.method_56437(
            (buf, stack) -> {
                buf.method_10814(stack.method_7909().id().toString());
                buf.writeVarInt(stack.method_7947());
            },
            buf -> {
                class_1792 item = class_7923.field_41178.get(class_2960.parse(buf.method_19772()));
                int count = buf.readVarInt();
                return count > 0 ? new class_1799(item, count) : class_1799.field_8037;
            });

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this(item.asItem(), count, new HashMap<>());
    }

    private class_1799(class_1792 item, int count, Map<class_9331<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public class_1792 method_7909() {
        return method_7960() ? field_8037.item : this.item;
    }

    public int method_7947() {
        return method_7960() ? 0 : this.count;
    }

    public void setCount(int count) {
        if (this != field_8037) {
            this.count = count;
        }
    }

    public void method_7934(int amount) {
        setCount(this.count - amount);
    }

    public boolean method_7960() {
        return this == field_8037 || this.item == field_8037.item || this.count <= 0;
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(this.item, this.count, new HashMap<>(this.components));
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    /**
     * Always true; Minecraft checks the item's required feature flags.
     */
    public boolean method_45435(class_7699 enabledFeatures) {
        return true;
    }

    /**
     * Ignores components; Minecraft reads the max stack size component.
     */
    public int getMaxCount() {
        return this.item.getMaxCount();
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return this == field_8037 ? null : (T) this.components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<T> type) {
        return this == field_8037 ? null : (T) this.components.remove(type);
    }

    /**
     * Has no item default components to fall back on, unlike Minecraft's merged component map.
     */
    @SuppressWarnings("unchecked")
    public <T> T method_58695(class_9331<T> type, T fallback) {
        return this.components.containsKey(type) ? (T) this.components.get(type) : fallback;
    }

    public static boolean areItemsAndComponentsEqual(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.components.equals(b.components);
    }

    private static DataResult<class_1799> parse(JsonElement json) {
        JsonObject object = json.isJsonObject() ? json.getAsJsonObject() : null;
        JsonElement idJson = object != null ? object.get("id") : json;
        if (idJson == null || !idJson.isJsonPrimitive()) {
            return DataResult.error(() -> "Not an item stack: " + json);
        }
        class_2960 id = class_2960.parse(idJson.getAsString());
        if (id.equals(AIR) || !class_7923.field_41178.ids().contains(id)) {
            return DataResult.error(() -> "Unknown item: " + id);
        }
        int count = object != null && object.has("count") ? object.get("count").getAsInt() : 1;
        if (count < 1 || count > 99) {
            return DataResult.error(() -> "Item count out of range: " + count);
        }
        return DataResult.success(new class_1799(class_7923.field_41178.get(id), count));
    }

    private static JsonElement toJson(class_1799 stack) {
        JsonObject json = new JsonObject();
        json.addProperty("id", stack.method_7909().id().toString());
        json.addProperty("count", stack.method_7947());
        return json;
    }
}
