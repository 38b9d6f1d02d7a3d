/*
 * Registers client receivers for the core state and parachute sync payloads and sends payloads to
 * the server. Each receiver passes its handler to context.client().execute, so the handler runs on
 * the client thread rather than the networking thread. register must run before those payloads
 * arrive, which SytaRioFabricClient ensures at client init.
 */
package com.sytario.client;

import com.sytario.SytaRioNetwork;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_8710;

@Environment(EnvType.CLIENT)
public final class SytaRioClientNetwork {
    private SytaRioClientNetwork() {
    }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(SytaRioNetwork.SyncCoreStatePayload.TYPE,
                (payload, context) -> context.client().execute(() -> SytaRioNetwork.SyncCoreStatePayload.handle(payload)));
        ClientPlayNetworking.registerGlobalReceiver(SytaRioNetwork.SyncParachutePayload.TYPE,
                (payload, context) -> context.client().execute(() -> SytaRioNetwork.SyncParachutePayload.handle(payload)));
    }

    public static void sendToServer(class_8710 payload) {
        ClientPlayNetworking.send(payload);
    }
}
