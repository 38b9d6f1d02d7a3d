/*
 * Defines and registers the mod's network payloads: one sent from client to server to change
 * flight core settings, and two sent from server to client to sync core state and parachute state.
 * register must run before any of them is sent or received, since it records each type with its
 * codec. The server-side receiver hands work to the server thread before touching the player. The
 * client-bound payloads' handle methods pass their values straight to SytaRioClientBridge.
 */
package com.sytario;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public final class SytaRioNetwork {
    private SytaRioNetwork() {}

    public static void register() {
        PayloadTypeRegistry.playC2S().register(SetFlightCoreSettingsPayload.TYPE, SetFlightCoreSettingsPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(SyncCoreStatePayload.TYPE, SyncCoreStatePayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(SyncParachutePayload.TYPE, SyncParachutePayload.STREAM_CODEC);

        // The handler is queued on the server thread so the player and item stacks are changed
        // there, not on the network thread.
        ServerPlayNetworking.registerGlobalReceiver(SetFlightCoreSettingsPayload.TYPE, (payload, context) ->
                context.server().execute(() -> SetFlightCoreSettingsPayload.handle(payload, context.player())));
    }

    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        ServerPlayNetworking.send(player, payload);
    }

    /**
     * Fields are encoded in declaration order: hand, speed, boost, particles flag, sounds flag.
     */
    public record SetFlightCoreSettingsPayload(class_1268 hand, int speedBps, int boostPercent, boolean particlesEnabled, boolean soundsEnabled) implements class_8710 {
        public static final class_8710.class_9154<SetFlightCoreSettingsPayload> TYPE = new class_8710.class_9154<>(SytaRio.id("set_flight_core_settings"));
        public static final class_9139<class_2540, SetFlightCoreSettingsPayload> STREAM_CODEC = class_9139.method_56906(
                class_9135.field_49675.method_56432(
                        ordinal -> class_1268.values()[Math.max(0, Math.min(class_1268.values().length - 1, ordinal))],
                        Enum::ordinal
                ),
                SetFlightCoreSettingsPayload::hand,
                class_9135.field_48550,
                SetFlightCoreSettingsPayload::speedBps,
                class_9135.field_48550,
                SetFlightCoreSettingsPayload::boostPercent,
                class_9135.field_48547,
                SetFlightCoreSettingsPayload::particlesEnabled,
                class_9135.field_48547,
                SetFlightCoreSettingsPayload::soundsEnabled,
                SetFlightCoreSettingsPayload::new
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }

        private static void handle(SetFlightCoreSettingsPayload payload, class_3222 player) {
            // Settings are ignored while the player is flying, and a missing player is ignored.
            if (player == null || SytaRioEvents.isFlying(player)) {
                return;
            }

            // Applies the settings to whatever stack is in the named hand.
            class_1799 stack = player.method_5998(payload.hand);
            SytaRio.setFlightSettings(stack, payload.speedBps, payload.boostPercent, payload.particlesEnabled, payload.soundsEnabled);
        }
    }

    /**
     * Encoded in order: slot, heat, boost flag, overheated flag, each value passed unchanged to
     * the client bridge.
     */
    public record SyncCoreStatePayload(int slot, int heat, boolean boostEnabled, boolean overheated) implements class_8710 {
        public static final class_8710.class_9154<SyncCoreStatePayload> TYPE = new class_8710.class_9154<>(SytaRio.id("sync_core_state"));
        public static final class_9139<class_2540, SyncCoreStatePayload> STREAM_CODEC = class_9139.method_56905(
                class_9135.field_48550,
                SyncCoreStatePayload::slot,
                class_9135.field_48550,
                SyncCoreStatePayload::heat,
                class_9135.field_48547,
                SyncCoreStatePayload::boostEnabled,
                class_9135.field_48547,
                SyncCoreStatePayload::overheated,
                SyncCoreStatePayload::new
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }

        public static void handle(SyncCoreStatePayload payload) {
            SytaRioClientBridge.setCoreState(payload.slot, payload.heat, payload.boostEnabled, payload.overheated);
        }
    }

    /**
     * Encoded in order: entity id, active flag, colour, unbound flag and jeb flag; colour is sent
     * by its numeric id and mapped back on decode.
     */
    public record SyncParachutePayload(int entityId, boolean active, class_1767 color, boolean unbound, boolean jeb) implements class_8710 {
        public static final class_8710.class_9154<SyncParachutePayload> TYPE = new class_8710.class_9154<>(SytaRio.id("sync_parachute"));
        public static final class_9139<class_2540, SyncParachutePayload> STREAM_CODEC = class_9139.method_56906(
                class_9135.field_48550,
                SyncParachutePayload::entityId,
                class_9135.field_48547,
                SyncParachutePayload::active,
                class_9135.method_56375(class_1767::method_7791, class_1767::method_7789),
                SyncParachutePayload::color,
                class_9135.field_48547,
                SyncParachutePayload::unbound,
                class_9135.field_48547,
                SyncParachutePayload::jeb,
                SyncParachutePayload::new
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }

        public static void handle(SyncParachutePayload payload) {
            SytaRioClientBridge.setParachuting(payload.entityId, payload.active, payload.color, payload.unbound, payload.jeb);
        }
    }
}
