// Stand-in for Minecraft's ServerAdvancementLoader (class_2989): advancements read from data/*/advancement/**.json.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import host.DataPack;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class class_2989 {
    private final Map<class_2960, class_8779> advancements = new HashMap<>();

    public class_2989() {
        for (Map.Entry<class_2960, JsonElement> entry : DataPack.load("advancement").entrySet()) {
            // Only the criteria names are kept; rewards, parent and requirements are not read.
            JsonObject criteria = entry.getValue().getAsJsonObject().getAsJsonObject("criteria");
            advancements.put(entry.getKey(), new class_8779(entry.getKey(),
                    criteria == null ? Set.of() : new LinkedHashSet<>(criteria.keySet())));
        }
    }

    public class_8779 method_12896(class_2960 id) {
        return advancements.get(id);
    }
}
