/*
 * Checks the client-side flight visuals. Before each test the flier, holding a flight core and
 * with the client connected as them, double-taps jump, while a second player holds an ice pack and
 * never flies. Server and client are ticked together. The tests then read back the visual state,
 * the model's arm pose, the lean in the render matrices, the crouch flag and the canopy vertices
 * drawn from a camera.
 */
package com.sytario.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sytario.SytaRio;
import com.sytario.SytaRioNetwork;
import com.sytario.TestHost;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import java.util.List;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_1767;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_630;
import net.minecraft.server.MinecraftServer;
import org.joml.Vector3f;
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

    /**
     * Each tick runs the server with the keys held and then the client, so the client's visual
     * state follows the server one tick at a time.
     */
    private void fly(String keys, int ticks) {
        for (int i = 0; i < ticks; i++) {
            TestHost.tick(server, flier, keys, 1);
            client.tick();
        }
    }

    /**
     * Only two fields come from the player, the first being the id that flightVisual is keyed by;
     * every other field keeps a new state's default, so a test sets any other field it needs.
     */
    private static class_10055 renderState(class_3222 player) {
        class_10055 state = new class_10055();
        state.field_53528 = player.method_5628();
        state.field_53446 = player.method_36454();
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
        // Both arm pitches above 0.4 show that the forward visual reached the model, and ending at
        // depth 1 shows that the post hook popped whatever the pre hook pushed.
        assertTrue(model.field_3401.field_3654 > 0.4F && model.field_27433.field_3654 > 0.4F);
        assertEquals(1, matrices.depth());
    }

    @Test
    void strafingRightAndLeftGiveOppositeStrafe() {
        // Left is held twice as long as right, so the strafe amount has to cross zero and pass
        // -0.1.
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
        // The stander never flew, so both parts checked keep 0 pitch even while the flier is
        // mid-flight.
        model.method_62110(renderState(stander));
        assertNull(SytaRioClientEvents.flightVisual(stander.method_5628()));
        assertEquals(0.0F, model.field_3401.field_3654);
        assertEquals(0.0F, model.field_3398.field_3654);
    }

    @Test
    void flyingForwardLeansTowardTheFacingInEveryDirection() {
        // Yaw and flight carry over between rounds, and each round adds 20 more ticks.
        for (float yaw : new float[]{0.0F, 90.0F, 180.0F, 270.0F}) {
            flier.setYaw(yaw);
            fly("f", 20);
            class_4587 matrices = new class_4587();
            SytaRioClientEvents.onRenderPlayerPre(renderState(flier), matrices);
            // The pre hook's matrices move a point 1.8 up. along is its horizontal offset in the
            // facing direction and across is the 2D cross product with that direction, so the top
            // must lean more than 0.3 forward and less than 0.01 sideways.
            Vector3f top = matrices.peek().transformPosition(new Vector3f(0.0F, 1.8F, 0.0F));
            class_243 facing = flier.method_5720();
            float along = (float) (top.x * facing.field_1352 + top.z * facing.field_1350);
            float across = (float) (top.x * facing.field_1350 - top.z * facing.field_1352);
            assertTrue(along > 0.3F && Math.abs(across) < 0.01F, yaw + ": " + top);
        }
    }

    @Test
    void parachuteSyncDrawsACanopyInItsColourOverThePlayerUntilTurnedOff() {
        class_243 camera = new class_243(3.0D, 70.0D, -2.0D);
        // The flier's client learns of the stander's canopy, and 24 vertices are expected, each
        // one opaque in that dye colour.
        ServerPlayNetworking.send(flier, new SytaRioNetwork.SyncParachutePayload(stander.method_5628(), true, class_1767.field_7964, false, false));
        List<class_4588.Vertex> vertices = TestHost.canopiesDrawn(camera);
        assertEquals(24, vertices.size());
        Vector3f min = new Vector3f(Float.MAX_VALUE);
        Vector3f max = new Vector3f(-Float.MAX_VALUE);
        for (class_4588.Vertex vertex : vertices) {
            assertEquals(0xFF000000 | class_1767.field_7964.method_7787(), vertex.argb());
            min.min(vertex.pos());
            max.max(vertex.pos());
        }
        // Vertex positions are relative to the camera at (3, 70, -2). The x and z bounds must
        // therefore centre on the shifted feet, and the lowest vertex must sit more than 2 blocks
        // above them.
        Vector3f feet = new Vector3f((float) (stander.method_23317() - 3.0D), (float) (stander.method_23318() - 70.0D), (float) (stander.method_23321() + 2.0D));
        assertEquals(feet.x, (min.x + max.x) / 2.0F, 1.0E-4F);
        assertEquals(feet.z, (min.z + max.z) / 2.0F, 1.0E-4F);
        assertTrue(min.y > feet.y + 2.0F && max.y > min.y);

        ServerPlayNetworking.send(flier, new SytaRioNetwork.SyncParachutePayload(stander.method_5628(), false, class_1767.field_7964, false, false));
        assertTrue(TestHost.canopiesDrawn(camera).isEmpty());
    }

    @Test
    void aJebCanopyStepsToTheNextDyeColourEveryTwentyFiveClientTicks() {
        // With the last flag set, the first drawn colour is the first dye value, and 25 client
        // ticks step it to the second.
        ServerPlayNetworking.send(flier, new SytaRioNetwork.SyncParachutePayload(flier.method_5628(), true, class_1767.field_7952, false, true));
        assertEquals(0xFF000000 | class_1767.values()[0].method_7787(), TestHost.canopiesDrawn(class_243.field_1353).get(0).argb());
        fly("", 25);
        assertEquals(0xFF000000 | class_1767.values()[1].method_7787(), TestHost.canopiesDrawn(class_243.field_1353).get(0).argb());
        ServerPlayNetworking.send(flier, new SytaRioNetwork.SyncParachutePayload(flier.method_5628(), false, class_1767.field_7952, false, true));
    }

    @Test
    void aCoreFlierGetsNoCrouchOffset() {
        fly("fs", 3);
        class_10055 state = renderState(flier);
        // The flag is set first, so a false result shows that the hook cleared it.
        state.field_53410 = true;
        SytaRioClientEvents.onAvatarRenderOffset(state);
        assertEquals(false, state.field_53410);
    }
}
