// Stand-in for Minecraft's EnvironmentAttributes (class_12206): the cloud attributes, and a world's per-attribute values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_12206 {
    public static final Attribute<Integer> field_64126 = new Attribute<>(0xFFFFFFFF);
    public static final Attribute<Float> field_63748 = new Attribute<>(192.33F);

    private class_12206() {
    }

    // An environment attribute with its default value.
    public record Attribute<T>(T defaultValue) {
    }

    // A world's attribute values; unset attributes give their default.
    public static final class Access {
        private final Map<Attribute<?>, Object> values = new HashMap<>();

        @SuppressWarnings("unchecked")
        public <T> T method_75695(Attribute<T> attribute, class_243 pos) {
            return (T) values.getOrDefault(attribute, attribute.defaultValue());
        }

        public <T> void set(Attribute<T> attribute, T value) {
            values.put(attribute, value);
        }
    }
}
