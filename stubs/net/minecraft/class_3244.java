// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): a player's connection; packets sent are kept.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 {
    public final class_3222 field_14140;
    private final List<class_2596> packets = new ArrayList<>();

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    public void method_14364(class_2596 packet) {
        packets.add(packet);
    }

    public List<class_2596> packets() {
        return packets;
    }
}
