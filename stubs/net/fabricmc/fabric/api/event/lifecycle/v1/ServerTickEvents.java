// Stand-in for Fabric API's ServerTickEvents: listeners run at the start and end of each server tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    public static final Event<StartTick> START_SERVER_TICK = new Event<>(listeners -> server -> {
        for (StartTick listener : listeners) {
            listener.onStartServerTick(server);
        }
    });
    public static final Event<EndTick> END_SERVER_TICK = new Event<>(listeners -> server -> {
        for (EndTick listener : listeners) {
            listener.onEndServerTick(server);
        }
    });

    private ServerTickEvents() {
    }

    @FunctionalInterface
    public interface StartTick {
        void onStartServerTick(MinecraftServer server);
    }

    @FunctionalInterface
    public interface EndTick {
        void onEndServerTick(MinecraftServer server);
    }
}
