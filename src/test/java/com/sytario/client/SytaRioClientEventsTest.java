package com.sytario.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sytario.SytaRio;
import com.sytario.SytaRioNetwork;
import com.sytario.TestHost;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_1767;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_630;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SytaRioClientEventsTest {
    private final MinecraftServer server = TestHost.server();
    private final class_310 client = class_310.method_1551();
    private class_3222 flier;
    private class_3222 stander;

    @BeforeEach
    void twoPlayers() {
        flier = TestHost.playerHolding(server, SytaRio.FLIGHT_CORE.get());
        stander = TestHost.playerHolding(server, SytaRio.ICE_PACK.get());
        client.connect(flier);
        TestHost.doubleTapJump(server, flier);
    }

    private void fly(String keys, int ticks) {
        for (int i = 0; i < ticks; i++) {
            TestHost.tick(server, flier, keys, 1);
            client.tick();
        }
    }

    private static class_10055 renderState(class_3222 player) {
        class_10055 state = new class_10055();
        state.field_53528 = player.method_5628();
        return state;
    }

    @Test
    void flyingForwardGivesAVisualStateThatSwingsTheArmsBack() {
        fly("f", 20);
        SytaRioClientEvents.FlightVisualState visual = SytaRioClientEvents.flightVisual(flier.method_5628());
        assertNotNull(visual);
        assertTrue(visual.forwardAmount > 0.5F);
        assertNull(SytaRioClientEvents.flightVisual(stander.method_5628()));

        SytaRioPlayerModel model = new SytaRioPlayerModel(new class_630(), false);
        class_4587 matrices = new class_4587();
        class_10055 state = renderState(flier);
        SytaRioClientEvents.onRenderPlayerPre(state, matrices);
        model.method_62110(state);
        SytaRioClientEvents.onRenderPlayerPost(state, matrices, new class_11659());
        assertTrue(model.field_3401.field_3654 > 0.4F && model.field_27433.field_3654 > 0.4F);
        assertEquals(1, matrices.depth());
    }

    @Test
    void strafingRightAndLeftGiveOppositeStrafe() {
        fly("r", 15);
        float right = SytaRioClientEvents.flightVisual(flier.method_5628()).strafeAmount;
        fly("l", 30);
        float left = SytaRioClientEvents.flightVisual(flier.method_5628()).strafeAmount;
        assertTrue(right > 0.1F && left < -0.1F, right + " / " + left);
    }

    @Test
    void aPlayerNotFlyingKeepsTheNeutralPose() {
        fly("f", 5);
        SytaRioPlayerModel model = new SytaRioPlayerModel(new class_630(), false);
        model.method_62110(renderState(stander));
        assertNull(SytaRioClientEvents.flightVisual(stander.method_5628()));
        assertEquals(0.0F, model.field_3401.field_3654);
        assertEquals(0.0F, model.field_3398.field_3654);
    }

    @Test
    void parachuteSyncDrawsACanopyInItsColourUntilTurnedOff() {
        ServerPlayNetworking.send(flier, new SytaRioNetwork.SyncParachutePayload(stander.method_5628(), true, class_1767.field_7966, false, false));
        class_11659 queue = new class_11659();
        class_4587 matrices = new class_4587();
        class_10055 state = renderState(stander);
        SytaRioClientEvents.onRenderPlayerPre(state, matrices);
        SytaRioClientEvents.onRenderPlayerPost(state, matrices, queue);
        assertEquals(1, queue.submitted().size());
        assertEquals(0xFF000000 | class_1767.field_7966.method_7787(), queue.submitted().get(0).argb());
        assertTrue(queue.submitted().get(0).center().y() > 2.0F);
        assertEquals(1, matrices.depth());

        ServerPlayNetworking.send(flier, new SytaRioNetwork.SyncParachutePayload(stander.method_5628(), false, class_1767.field_7952, false, false));
        queue.clear();
        SytaRioClientEvents.onRenderPlayerPre(state, matrices);
        SytaRioClientEvents.onRenderPlayerPost(state, matrices, queue);
        assertTrue(queue.submitted().isEmpty());
    }

    @Test
    void aCoreFlierGetsNoCrouchOffset() {
        fly("fs", 3);
        class_10055 state = renderState(flier);
        state.field_53410 = true;
        SytaRioClientEvents.onAvatarRenderOffset(state);
        assertEquals(false, state.field_53410);
    }
}
