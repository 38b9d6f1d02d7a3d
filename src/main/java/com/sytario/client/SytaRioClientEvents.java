/*
 * Keeps client-side visual and sound state for players flying on a flight core and for open
 * parachute canopies. Each client tick, onClientTick rebuilds FLIGHT_VISUALS from the players in
 * the world. It carries each flier's FlightVisualState over from the previous tick so its eased
 * values keep moving smoothly, and it plays the flight loop sound every FLIGHT_LOOP_INTERVAL_TICKS
 * ticks. The render hooks read that map: onRenderPlayerPre pushes a matrix and tilts the flier,
 * onRenderPlayerPost pops it, so the two must be called in pairs. PARACHUTES is filled only
 * through setParachuting and drawn as coloured boxes after entities, and both maps are emptied
 * while no world is loaded.
 */
package com.sytario.client;

import com.sytario.FlightCoreItem;
import com.sytario.SytaRio;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

@Environment(EnvType.CLIENT)
public final class SytaRioClientEvents {
    /**
     * Share of the remaining gap that each eased value closes per tick: a value at 0 aiming at 1
     * reads 0.35, then 0.5775, then about 0.725.
     */
    private static final float VISUAL_EASING = 0.35F;
    /**
     * Ticks between plays of the flight loop sound; onClientTick counts ticksUntilFlightLoop down
     * and resets it to this value.
     */
    private static final int FLIGHT_LOOP_INTERVAL_TICKS = 20;
    /**
     * The canopy box is 2.6 blocks across on x and z, centred on the player, and spans 2.35 to 2.6
     * above the player's position, so it is 0.25 thick.
     */
    private static final float CANOPY_HALF_WIDTH = 1.3F;
    private static final float CANOPY_BOTTOM = 2.35F;
    private static final float CANOPY_TOP = 2.6F;
    /**
     * Keyed by entity id; holds only the players found core-flying on the last client tick.
     */
    private static final Map<Integer, FlightVisualState> FLIGHT_VISUALS = new HashMap<>();
    /**
     * Keyed by entity id; entries change only through setParachuting and are all dropped when no
     * world is loaded.
     */
    private static final Map<Integer, ParachuteVisual> PARACHUTES = new HashMap<>();
    /**
     * Starts at 0, so the first client tick in a world plays the loop for any fliers and restarts
     * the countdown.
     */
    private static int ticksUntilFlightLoop;

    private SytaRioClientEvents() {
    }

    // The server turns gravity off for the whole core flight, and the core stays in hand.
    public static boolean isCoreFlying(class_1657 player) {
        return player.method_5740() && !SytaRio.getHeldFlightCore(player).method_7960();
    }

    /**
     * Active replaces any earlier canopy for the id, so a new colour shows at once. Inactive
     * removes it, and removing an id that has no canopy does nothing.
     */
    public static void setParachuting(int entityId, boolean active, class_1767 color, boolean unbound, boolean jeb) {
        if (active) {
            PARACHUTES.put(entityId, new ParachuteVisual(color, jeb));
        } else {
            PARACHUTES.remove(entityId);
        }
    }

    /**
     * Returns null for an entity that was not core-flying on the last client tick.
     */
    public static FlightVisualState flightVisual(int entityId) {
        return FLIGHT_VISUALS.get(entityId);
    }

    public static void onClientTick() {
        class_638 world = class_310.method_1551().field_1687;
        // With no world loaded, both maps are cleared so no state carries into the next world.
        if (world == null) {
            FLIGHT_VISUALS.clear();
            PARACHUTES.clear();
            return;
        }

        // The old states are copied before clearing so each flier keeps its eased values. Players
        // who stopped flying or left drop out because they are not put back.
        Map<Integer, FlightVisualState> previous = new HashMap<>(FLIGHT_VISUALS);
        FLIGHT_VISUALS.clear();
        // Counts down every tick, whether anyone flies or not; at 0 or below the loop plays this
        // tick and the countdown restarts at 20.
        boolean playLoop = --ticksUntilFlightLoop <= 0;
        if (playLoop) {
            ticksUntilFlightLoop = FLIGHT_LOOP_INTERVAL_TICKS;
        }
        for (class_1657 player : world.method_18456()) {
            if (!isCoreFlying(player)) {
                continue;
            }
            class_1799 core = SytaRio.getHeldFlightCore(player);
            // A new flier starts with all amounts at zero and eases up from there.
            FlightVisualState state = previous.getOrDefault(player.method_5628(), new FlightVisualState());
            state.update(player, core);
            FLIGHT_VISUALS.put(player.method_5628(), state);
            playFlightEffects(world, player, core, state, playLoop);
        }
    }

    // A screen stops the sounds that were playing, so the flight loop starts again on the next tick.
    public static void onScreenInitPost(class_437 screen) {
        ticksUntilFlightLoop = 0;
    }

    // Each open canopy is a box in its colour above its player, placed relative to the camera.
    public static void onRenderLevelAfterEntities(class_4587 matrices, class_243 cameraPos) {
        class_310 client = class_310.method_1551();
        class_638 world = client.field_1687;
        if (world == null || PARACHUTES.isEmpty()) {
            return;
        }
        class_4588 buffer = client.method_22940().method_23000().method_73477(class_12249.method_76023());
        Matrix4f pose = matrices.method_23760().method_23761();
        for (class_1657 player : world.method_18456()) {
            ParachuteVisual parachute = PARACHUTES.get(player.method_5628());
            if (parachute != null) {
                // Subtracting in double before the float cast keeps the offsets precise far from
                // the world origin.
                float x = (float) (player.method_23317() - cameraPos.field_1352);
                float y = (float) (player.method_23318() - cameraPos.field_1351);
                float z = (float) (player.method_23321() - cameraPos.field_1350);
                // ORing in 0xFF000000 sets the top byte of the colour to full before it is passed
                // as argb.
                drawBox(buffer, pose, x - CANOPY_HALF_WIDTH, y + CANOPY_BOTTOM, z - CANOPY_HALF_WIDTH, x + CANOPY_HALF_WIDTH, y + CANOPY_TOP,
                        z + CANOPY_HALF_WIDTH, 0xFF000000 | canopyColor(parachute, player.field_6012).method_7787());
            }
        }
    }

    // Leans the flier about the horizontal axis across its facing (body yaw), so flying forward tips it toward where it faces.
    public static void onRenderPlayerPre(class_10055 renderState, class_4587 matrices) {
        // Pushes even when the player has no flight state, so the pop in onRenderPlayerPost always
        // has a matching push.
        matrices.method_22903();
        FlightVisualState state = FLIGHT_VISUALS.get(renderState.field_53528);
        if (state != null) {
            // Lean in degrees is up to 18 moving forward, plus up to 12 while diving, minus up to
            // 8 moving backward. For example, forwardAmount 1 and diveAmount 0.5 give 18 + 6 = 24
            // degrees, and forwardAmount -1 gives -8, tipping the player back.
            float lean = (Math.max(state.forwardAmount, 0.0F) * 18.0F + state.diveAmount * 12.0F - Math.max(-state.forwardAmount, 0.0F) * 8.0F)
                    * (float) (Math.PI / 180.0D);
            float yaw = renderState.field_53446 * (float) (Math.PI / 180.0D);
            matrices.method_22907(new Quaternionf().rotationAxis(lean, (float) Math.cos(yaw), 0.0F, (float) Math.sin(yaw)));
        }
    }

    public static void onRenderPlayerPost(class_10055 renderState, class_4587 matrices, class_11659 queue) {
        // Pops the matrix pushed in onRenderPlayerPre; calling one without the other leaves the
        // matrix stack unbalanced.
        matrices.method_22909();
    }

    // A player flying on a core sinks with sneak, so it keeps its standing height.
    public static void onAvatarRenderOffset(class_10055 renderState) {
        if (FLIGHT_VISUALS.containsKey(renderState.field_53528)) {
            renderState.field_53410 = false;
        }
    }

    // The six faces of the box, four corners each.
    private static void drawBox(class_4588 buffer, Matrix4f pose, float x0, float y0, float z0, float x1, float y1, float z1, int argb) {
        // Each row holds twelve floats, x, y, z for four corners, and the loop steps through them
        // three at a time, giving 24 vertices that all share one colour.
        float[][] faces = {
                {x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1}, {x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0},
                {x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0}, {x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1},
                {x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0}, {x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1}};
        for (float[] face : faces) {
            for (int i = 0; i < face.length; i += 3) {
                buffer.method_22918(pose, face[i], face[i + 1], face[i + 2]).method_39415(argb);
            }
        }
    }

    /**
     * A jeb canopy steps through every value of the colour enum, changing every 25 ticks of age,
     * so age 60 gives index 2. floorMod keeps the index in range even for a negative age.
     */
    private static class_1767 canopyColor(ParachuteVisual parachute, float age) {
        if (!parachute.jeb) {
            return parachute.color;
        }
        class_1767[] colors = class_1767.values();
        return colors[Math.floorMod((int) (age / 25.0F), colors.length)];
    }

    private static void playFlightEffects(class_638 world, class_1657 player, class_1799 core, FlightVisualState state, boolean playLoop) {
        // Plays only on loop ticks and only if the core allows sounds. Volume runs from 0.25 to
        // 0.6 and pitch from 0.9 to 1.2: motionAmount 1 and boostAmount 1 give volume 0.6 and
        // pitch 1.2.
        if (playLoop && SytaRio.areSoundsEnabled(core)) {
            world.method_43128(class_310.method_1551().field_1724, player.method_23317(), player.method_23318(), player.method_23321(),
                    SytaRio.CORE_FLIGHT_LOOP.get(), class_3419.field_15248, 0.25F + state.motionAmount * 0.35F, 0.9F + state.boostAmount * 0.3F);
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class FlightVisualState {
        public float motionAmount;
        public float forwardAmount;
        public float strafeAmount;
        public float verticalAmount;
        public float diveAmount;
        public float boostAmount;

        // Motion relative to where the player faces, in shares of the core's set speed, eased from tick to tick.
        private void update(class_1657 player, class_1799 core) {
            class_243 velocity = player.method_18798();
            // Converts the set speed to blocks per tick, with a floor of 0.05 so that a zero speed
            // setting cannot divide by zero; 20 gives 1.0 per tick.
            double maxSpeed = Math.max(0.05D, SytaRio.getSpeedBps(core) / 20.0D);
            double yaw = player.method_36454() * (Math.PI / 180.0D);
            // At yaw 0, facing is (0, 0, 1) and right is (-1, 0, 0); at yaw 90, facing is (-1, 0,
            // 0).
            class_243 facing = new class_243(-Math.sin(yaw), 0.0D, Math.cos(yaw));
            class_243 right = new class_243(-facing.field_1350, 0.0D, facing.field_1352);
            // Velocity projected on the facing, as a share of maxSpeed: 0.5 per tick straight
            // ahead with maxSpeed 1 gives 0.5, and anything past the cap clamps to 1.
            float forward = clamp(velocity.method_1026(facing) / maxSpeed, -1.0F);
            float vertical = clamp(velocity.field_1351 / maxSpeed, -1.0F);
            float motion = clamp(velocity.method_1033() / maxSpeed, 0.0F);
            motionAmount = ease(motionAmount, motion);
            forwardAmount = ease(forwardAmount, forward);
            strafeAmount = ease(strafeAmount, clamp(velocity.method_1026(right) / maxSpeed, -1.0F));
            verticalAmount = ease(verticalAmount, vertical);
            // Non-zero only while moving forward and down at once: forward 0.8 and vertical -0.5
            // give a target of 0.4.
            diveAmount = ease(diveAmount, Math.max(forward, 0.0F) * Math.max(-vertical, 0.0F));
            // With boost off the target is 0, so boostAmount fades by 35% of its value each tick
            // rather than dropping at once.
            boostAmount = ease(boostAmount, FlightCoreItem.clientBoostEnabled(core) ? motion : 0.0F);
        }

        private static float clamp(double value, float min) {
            // The upper bound is always 1; only the lower bound is chosen by the caller.
            return class_3532.method_15363((float) value, min, 1.0F);
        }

        private static float ease(float current, float target) {
            return current + (target - current) * VISUAL_EASING;
        }
    }

    /**
     * jeb makes canopyColor cycle colours instead of using color.
     */
    private record ParachuteVisual(class_1767 color, boolean jeb) {
    }
}
