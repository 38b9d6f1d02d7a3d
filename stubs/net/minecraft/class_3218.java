// Stand-in for Minecraft's ServerWorld (class_3218): a flat world, solid at or below the floor height, air above, plus placed blocks.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final Map<class_2338, class_2680> placed = new HashMap<>();
    private int floorY = 63;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public int floorY() {
        return floorY;
    }

    // Places a block; placed blocks override the flat world.
    public void setBlockState(class_2338 pos, class_2680 state) {
        placed.put(pos, state);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = placed.get(pos);
        return state != null ? state : (pos.getY() <= floorY ? class_2246.STONE : class_2246.AIR).method_9564();
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public List<class_3222> method_18456() {
        return entities().stream().filter(e -> e instanceof class_3222).map(e -> (class_3222) e).toList();
    }

    public void method_65096(class_2394 effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles().add(effect);
    }
}
