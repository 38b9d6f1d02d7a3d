// Stand-in for Minecraft's ClientWorld (class_638): the client's view of a server world, with mirrors of its players.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_638 extends class_1937 {
    private final class_3218 serverWorld;
    private final Map<class_3222, class_746> mirrors = new HashMap<>();

    public class_638(class_3218 serverWorld) {
        super(true);
        this.serverWorld = serverWorld;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return serverWorld.method_8320(pos);
    }

    // The client's own player is its field_1724; every other server player gets one mirror.
    @Override
    public List<class_746> method_18456() {
        class_746 own = class_310.method_1551().field_1724;
        List<class_746> players = new ArrayList<>();
        for (class_3222 player : serverWorld.method_18456()) {
            players.add(own != null && own.serverPlayer() == player ? own : mirrors.computeIfAbsent(player, p -> new class_746(this, p)));
        }
        return players;
    }
}
