// Example start: plays the host's part only (Fabric Loader, a stand-in server and one player), the mod does the rest.
package host;

import com.sytario.SytaRio;
import java.util.List;
import net.minecraft.class_10185;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class StartExample {
    private StartExample() {
    }

    public static void main(String[] args) {
        ModLoader.start();
        MinecraftServer server = new MinecraftServer();
        class_3222 player = server.join("Pilot");
        class_310.method_1551().connect(player);
        player.method_31548().method_5447(0, new class_1799(SytaRio.FLIGHT_CORE.get()));
        System.out.println("Pilot holds a flight core and double-taps jump, flies forward, then sinks and lands.");

        boolean[] taps = {true, false, true, false};
        for (boolean jump : taps) {
            tick(server, player, new class_10185(false, false, false, false, jump, false));
        }
        for (int tick = 0; tick < 240; tick++) {
            boolean rising = tick < 100;
            boolean sinking = tick >= 160;
            tick(server, player, new class_10185(!sinking, false, false, false, rising, sinking));
            if (player.method_24828()) {
                break;
            }
        }
        System.out.printf("Landed at y=%.1f after %d ticks, gravity back: %s%n",
                player.method_23318(), player.field_6012, !player.method_5740());
    }

    private static void tick(MinecraftServer server, class_3222 player, class_10185 input) {
        player.setInput(input);
        server.tick();
        List<class_2561> actionBar = player.actionBar();
        if (player.field_6012 % 20 == 0 && !actionBar.isEmpty()) {
            System.out.printf("[tick %3d] %s%n", player.field_6012, actionBar.get(actionBar.size() - 1).getString());
        }
    }
}
