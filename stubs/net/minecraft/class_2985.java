// Stand-in for Minecraft's PlayerAdvancementTracker (class_2985): the criteria a player has been granted.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_2985 {
    private final Map<class_2960, class_8779> advancements = new HashMap<>();
    private final Map<class_2960, Set<String>> granted = new HashMap<>();

    public boolean method_12878(class_8779 advancement, String criterion) {
        if (!advancement.criteria().contains(criterion)) {
            return false;
        }
        // Completing an advancement here gives no rewards and sends nothing, unlike the game.
        advancements.put(advancement.id(), advancement);
        return granted.computeIfAbsent(advancement.id(), id -> new HashSet<>()).add(criterion);
    }

    public boolean isGranted(class_2960 id, String criterion) {
        return granted.getOrDefault(id, Set.of()).contains(criterion);
    }

    public boolean isDone(class_2960 id) {
        class_8779 advancement = advancements.get(id);
        return advancement != null && granted.get(id).containsAll(advancement.criteria());
    }
}
