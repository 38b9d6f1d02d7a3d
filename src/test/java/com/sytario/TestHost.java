package com.sytario;

import host.ModLoader;
import java.util.List;
import net.minecraft.class_10185;
import net.minecraft.class_12249;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_4588;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8786;
import net.minecraft.server.MinecraftServer;

// Drives the stand-in host for the tests: a started mod, a server, players with held items and key input.
public final class TestHost {
    private TestHost() {
    }

    public static MinecraftServer server() {
        ModLoader.start();
        return new MinecraftServer();
    }

    public static class_3222 playerHolding(MinecraftServer server, class_1792 item) {
        class_3222 player = server.join("Player");
        player.method_31548().method_5447(0, new class_1799(item));
        return player;
    }

    // Keys held: f forward, b back, l left, r right, j jump, s sneak.
    public static class_10185 keys(String keys) {
        return new class_10185(keys.contains("f"), keys.contains("b"), keys.contains("l"), keys.contains("r"),
                keys.contains("j"), keys.contains("s"));
    }

    public static void tick(MinecraftServer server, class_3222 player, String keys, int ticks) {
        player.setInput(keys(keys));
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    // What the client's frame draws in the canopy layer, seen from the camera.
    public static List<class_4588.Vertex> canopiesDrawn(class_243 camera) {
        class_310 client = class_310.method_1551();
        client.field_1773.method_19418().setPos(camera);
        client.renderFrame();
        return client.method_22940().method_23000().method_73477(class_12249.method_76023()).vertices();
    }

    public static void doubleTapJump(MinecraftServer server, class_3222 player) {
        for (String keys : new String[]{"j", "", "j", ""}) {
            tick(server, player, keys, 1);
        }
    }

    public static class_8786<?> recipe(MinecraftServer server, String name) {
        return server.method_3772().method_8130(class_5321.method_29179(class_7924.field_52178, SytaRio.id(name))).orElseThrow();
    }

    // Places a freezing table and has the player use it.
    public static IceBoxMenu openTable(MinecraftServer server, class_3222 player) {
        class_2338 pos = new class_2338(2, 64, 0);
        server.getOverworld().setBlockState(pos, SytaRio.ICE_BOX.get().method_9564());
        player.useBlock(pos);
        return (IceBoxMenu) player.field_7512;
    }
}
