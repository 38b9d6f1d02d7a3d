// Stand-in for Minecraft's MinecraftServer: one flat overworld, its players, recipes and advancements, and a plain tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1309;
import net.minecraft.class_1863;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3966;

public class MinecraftServer {
    private final class_3218 overworld = new class_3218(this);
    private final class_3324 playerManager = new class_3324();
    private final class_1863 recipeManager = new class_1863(this);
    private final class_2989 advancementLoader = new class_2989();
    /**
     * These saves are keyed by player name and kept only in memory, while Minecraft saves player
     * data to disk by UUID.
     */
    private final Map<String, SavedPlayer> savedPlayers = new HashMap<>();

    private record SavedPlayer(class_1799[] stacks, int selectedSlot) {
    }

    public class_3218 getOverworld() {
        return overworld;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_1863 method_3772() {
        return recipeManager;
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    /**
     * Runs the task at once on the calling thread; Minecraft's server queues a task sent from
     * another thread and runs it on its own thread.
     */
    public void execute(Runnable task) {
        task.run();
    }

    // A new player stands on the floor at (0.5, floor + 1, 0.5); one who left before gets back the inventory saved then.
    public class_3222 join(String name) {
        class_3222 player = new class_3222(overworld, name);
        SavedPlayer saved = savedPlayers.remove(name);
        if (saved != null) {
            for (int i = 0; i < saved.stacks().length; i++) {
                player.method_31548().method_5447(i, saved.stacks()[i]);
            }
            player.method_31548().setSelectedSlot(saved.selectedSlot());
        }
        player.setPos(0.5D, overworld.floorY() + 1, 0.5D);
        player.method_24830(true);
        playerManager.method_14571().add(player);
        overworld.method_8649(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, new PacketSender() {
        }, this);
        return player;
    }

    public void leave(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
        class_1661 inventory = player.method_31548();
        class_1799[] stacks = new class_1799[inventory.method_5439()];
        for (int i = 0; i < stacks.length; i++) {
            stacks[i] = inventory.method_5438(i).method_7972();
        }
        savedPlayers.put(player.method_5477().getString(), new SavedPlayer(stacks, inventory.getSelectedSlot()));
        playerManager.method_14571().remove(player);
        overworld.entities().remove(player);
    }

    // Start-tick listeners, then every entity's tick, then the world time, then end-tick listeners.
    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartServerTick(this);
        for (class_1297 entity : new ArrayList<>(overworld.entities())) {
            entity.tick();
        }
        overworld.setTime(overworld.method_75260() + 1);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndServerTick(this);
    }

    public class_1269 interact(class_3222 player, class_1297 target, class_1268 hand) {
        return UseEntityCallback.EVENT.invoker().interact(player, player.method_51469(), hand, target, new class_3966());
    }

    public void kill(class_1297 killer, class_1309 victim, class_1282 source) {
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity(overworld, killer, victim, source);
        victim.remove();
    }
}
