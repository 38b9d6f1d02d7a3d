// Stand-in for Minecraft's Registry (class_2378): values by id and ids by value.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration: " + id);
        }
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        return value;
    }

    public T get(class_2960 id) {
        // A missing id gives null for every registry here; Minecraft's defaulted registries return
        // their default entry instead.
        return this.byId.get(id);
    }

    public class_2960 getId(T value) {
        return this.ids.get(value);
    }

    public Set<class_2960> ids() {
        return Collections.unmodifiableSet(this.byId.keySet());
    }

    public Collection<T> values() {
        return Collections.unmodifiableCollection(this.byId.values());
    }
}
