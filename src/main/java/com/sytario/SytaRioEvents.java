/*
 * Runs the server-side rules for flight cores, parachutes, ice packs and a few advancements.
 * register hooks these rules into server tick, entity-use, kill and connection events. Each
 * end-of-tick pass calls onPlayerTick, which either steers an open parachute or drives core
 * flight. In flight it reads jump taps to toggle flight, adds heat, and shapes velocity through a
 * FlightProfile; out of flight it cools the cores the player carries. All per-player state sits in
 * the static maps and sets below, keyed by UUID. Live core heat lives in RUNTIME_CORES and is
 * copied onto the item stacks on toss and logout. adjustFallDamage and onLivingKnockBack read the
 * same maps to change fall damage and knockback.
 */
package com.sytario;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_10185;
import net.minecraft.class_12206;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1860;
import net.minecraft.class_1914;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3852;
import net.minecraft.class_4050;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8779;
import net.minecraft.class_9306;

/**
 * Static-only holder: the private constructor blocks instances, so every map below is one shared
 * table for all players on the server, and each entry must be removed per player on logout.
 */
public final class SytaRioEvents {
    /**
     * Largest gap, in player ticks, between two consecutive jump presses for them to count toward
     * the same multi-tap in handleFlightToggle.
     */
    private static final int DOUBLE_TAP_WINDOW_TICKS = 8;

    /**
     * Clearance in blocks, as measured by groundClearance, used by base cores. applyAltitudeLimit
     * starts scaling upward speed above 56 and reaches zero upward speed at 64.
     */
    private static final int BASE_ALTITUDE_LIMIT = 64;
    private static final int BASE_ALTITUDE_SOFT_START = 56;
    /**
     * The scan depth works out to 64 + 48 = 112 blocks. Clearances up to 112 are exact, and open
     * air below reads as 113.
     */
    private static final int ALTITUDE_SCAN_DISTANCE = BASE_ALTITUDE_LIMIT + 48;
    /**
     * Fall damage is cancelled for 80 ticks after the last flight tick while a core is still held.
     * RECENT_FLIGHT_TICK is stamped on every active tick and again in stopFlight.
     */
    private static final int RECENT_FLIGHT_FALL_PROTECTION_TICKS = 80;
    /**
     * An airborne player keeps cooling carried cores for up to 10 ticks after the last grounded
     * tick, but only while ground is within 4 blocks.
     */
    private static final int COOLING_GROUNDED_GRACE_TICKS = 10;
    private static final int COOLING_GROUND_SCAN_DISTANCE = 4;

    /**
     * These two values form a hysteresis pair. The warning fires when heat rises across 900 and
     * re-arms only after heat falls to 820 or below, so heat hovering near 900 does not repeat it.
     */
    private static final int HEAT_WARNING_THRESHOLD = 900;
    private static final int HEAT_WARNING_RESET = 820;
    /**
     * This works out to 64 - 36 = 28. Overheating with at least 28 blocks of clearance grants the
     * Houston advancement.
     */
    private static final int LETHAL_OVERHEAT_CLEARANCE = BASE_ALTITUDE_LIMIT - 36;
    /**
     * Ice packs allowed per cooling cycle. The count returns to zero through resetIcePackCycle or
     * coolStandaloneCore once the core's heat reaches zero.
     */
    private static final int MAX_ICE_PACKS_PER_COOLING_CYCLE = 5;

    /**
     * Timings are counted in ticks since deploy. The canopy has no effect for the first 5 ticks
     * and reaches full drag at 5 + 22 = 27. Landing protection reaches 0.96 from about tick 33,
     * and a grounded stop keeps its snapshot for 8 more ticks.
     */
    private static final int PARACHUTE_SAFE_OPEN_TICKS = 36;
    private static final int PARACHUTE_DEPLOY_DELAY_TICKS = 5;
    private static final int PARACHUTE_CATCH_AIR_TICKS = 22;
    private static final int PARACHUTE_LANDING_GRACE_TICKS = 8;
    /**
     * Deploy clearance is scanned to 64 blocks, so deploying higher than that records 65.
     */
    private static final int PARACHUTE_DEPLOY_HEIGHT_SCAN_DISTANCE = BASE_ALTITUDE_LIMIT;

    /**
     * A parachute opens only while vertical velocity is below -0.18, that is, while falling faster
     * than 0.18 per tick.
     */
    private static final double PARACHUTE_MIN_DEPLOY_FALL_SPEED = -0.18D;
    /**
     * Steady descent the canopy pulls toward. Holding comp_3164 lowers it to -0.32.
     */
    private static final double PARACHUTE_TARGET_DESCENT_SPEED = -0.26D;
    private static final double PARACHUTE_STEERING_THRUST = 0.018D;
    private static final double PARACHUTE_MAX_STEERED_HORIZONTAL_SPEED = 0.55D;
    /**
     * Impact speeds up to 0.95 with protection of at least 0.96 cancel the fall. Each 0.1 of speed
     * above 0.95 is worth 1.2 blocks of fall distance, since the factor is 12.
     */
    private static final double PARACHUTE_SAFE_IMPACT_SPEED = 0.95D;
    private static final double PARACHUTE_SPEED_TO_FALL_DISTANCE = 12.0D;
    /**
     * Inputs to parachuteImpactDistance. A late pull can add up to 48 blocks, and a deploy below
     * 12 blocks can add up to 260. Both are weighted by how severe the fall was between 12 and 44
     * blocks, and the final distance is capped at 180.
     */
    private static final double PARACHUTE_LATE_PULL_FALL_DISTANCE = 48.0D;
    private static final double PARACHUTE_CLOSE_DEPLOY_DISTANCE = 12.0D;
    private static final double PARACHUTE_CLOSE_DEPLOY_FALL_DISTANCE = 260.0D;
    private static final double PARACHUTE_MAX_IMPACT_FALL_DISTANCE = 180.0D;
    private static final double PARACHUTE_SEVERE_FALL_START_DISTANCE = 12.0D;
    private static final double PARACHUTE_SEVERE_FALL_FULL_DISTANCE = 44.0D;
    /**
     * At full protection, 78% of the fall distance beyond the first 3 blocks is removed.
     */
    private static final double PARACHUTE_FALL_DISTANCE_PROTECTION = 0.78D;
    /**
     * Knockback during flight uses an impulse of 0.18 plus 0.92 times the knockback strength.
     * Horizontal impulse is capped at 0.95 even when hits stack, a small lift is added, and drag
     * stays loosened for 24 ticks afterwards.
     */
    private static final double FLIGHT_KNOCKBACK_BASE_IMPULSE = 0.18D;
    private static final double FLIGHT_KNOCKBACK_STRENGTH_SCALE = 0.92D;
    private static final double FLIGHT_KNOCKBACK_MAX_STACKED_IMPULSE = 0.95D;
    private static final double FLIGHT_KNOCKBACK_VERTICAL_LIFT = 0.045D;
    private static final int FLIGHT_KNOCKBACK_SLIDE_TICKS = 24;
    /**
     * With no input, vertical speed moves 36% of the way toward zero each tick and horizontal
     * speed keeps 82%. With input, speed keeps 96.7% before thrust is added.
     */
    private static final double HOVER_RESPONSE = 0.36D;
    private static final double IDLE_HORIZONTAL_DRAG = 0.82D;
    private static final double INPUT_DRAG = 0.967D;
    /**
     * Shepherd offer: 8 of item field_8687 buy one parachute, with 8 uses, 2 experience and a 0.05
     * price multiplier.
     */
    private static final int SHEPHERD_PARACHUTE_COST = 8;
    private static final int SHEPHERD_PARACHUTE_STOCK = 8;
    private static final int SHEPHERD_PARACHUTE_XP = 2;
    private static final float SHEPHERD_PARACHUTE_PRICE_MULTIPLIER = 0.05F;
    /**
     * Drop chance of 2.5% for each qualifying kill in onLivingDeath.
     */
    private static final float JEB_PARACHUTE_DROP_CHANCE = 0.025F;
    private static final class_2960 AWW_MAN_ADVANCEMENT = SytaRio.id("adventure/aww_man");
    private static final String AWW_MAN_CRITERION = "through_cloud_creeper";
    private static final class_2960 TECHNICOLOR_CANOPY_ADVANCEMENT = SytaRio.id("adventure/technicolor_canopy");
    private static final String TECHNICOLOR_CANOPY_CRITERION = "use_jeb_parachute";
    private static final class_2960 TASTE_THE_RAINBOW_ADVANCEMENT = SytaRio.id("adventure/taste_the_rainbow");
    private static final String TASTE_THE_RAINBOW_CRITERION = "has_sixteen_jeb_parachutes";
    private static final class_2960 HOUSTON_ADVANCEMENT = SytaRio.id("adventure/houston_weve_had_a_problem");
    private static final String HOUSTON_CRITERION = "lethal_overheat";
    private static final class_5321<class_1860<?>> ICE_PACK_RECIPE = recipeKey("ice_pack");
    private static final class_5321<class_1860<?>> PERFECT_ICE_PACK_RECIPE = recipeKey("perfect_ice_pack");
    private static final class_5321<class_1860<?>> UNBOUND_FLIGHT_CORE_RECIPE = recipeKey("unbound_flight_core");
    private static final class_5321<class_1860<?>> UNBOUND_PARACHUTE_RECIPE = recipeKey("unbound_parachute");
    /**
     * The cloud model behind the creeper-cloud advancement is a 256 by 256 cell texture at 12
     * blocks per cell, so the pattern repeats every 3072 blocks. X scrolls with game time and Z
     * uses a fixed offset.
     */
    private static final int CLOUD_TEXTURE_WIDTH = 256;
    private static final int CLOUD_TEXTURE_HEIGHT = 256;
    private static final double CLOUD_CELL_SIZE = 12.0D;
    private static final double CLOUD_X_SPEED = 0.030000001D;
    private static final double CLOUD_Z_OFFSET = 3.96D;
    private static final double CLOUD_THICKNESS = 4.0D;
    /**
     * Extra height accepted below and above the 4-block cloud slab when deciding whether the
     * player is in the cloud layer.
     */
    private static final double CLOUD_LAYER_TOLERANCE = 2.5D;
    /**
     * A 6 by 6 cell window covering X 125 to 130 and Z 181 to 186. It indexes CREEPER_HOLE_MASK
     * with row z - 181 and column x - 125, and a '#' counts as a hit.
     */
    private static final int CREEPER_HOLE_MIN_X = 125;
    private static final int CREEPER_HOLE_MAX_X = 130;
    private static final int CREEPER_HOLE_MIN_Z = 181;
    private static final int CREEPER_HOLE_MAX_Z = 186;
    private static final String[] CREEPER_HOLE_MASK = {
            "....##",
            "###.##",
            ".###..",
            ".###..",
            "###.##",
            "....##"
    };

    /**
     * Jump multi-tap tracking: the tick of the last counted press and the number of presses so
     * far. JUMP_HELD further down supports edge detection, so a held key counts once.
     */
    private static final Map<UUID, Integer> LAST_JUMP_TAP = new HashMap<>();
    private static final Map<UUID, Integer> JUMP_TAP_COUNT = new HashMap<>();
    /**
     * Values captured by startFlight before flight overrides them, and restored by stopFlight.
     * They are written only on a real start, so repeating a start cannot overwrite them with
     * values set during flight.
     */
    private static final Map<UUID, Boolean> ORIGINAL_NO_GRAVITY = new HashMap<>();
    private static final Map<UUID, Boolean> ORIGINAL_VANILLA_FLYING = new HashMap<>();
    /**
     * Per-player tick stamps: the last flight tick (fall protection), the last grounded tick
     * (cooling grace) and the last knockback hit (drag slide).
     */
    private static final Map<UUID, Integer> RECENT_FLIGHT_TICK = new HashMap<>();
    private static final Map<UUID, Integer> RECENT_COOLING_GROUND_TICK = new HashMap<>();
    private static final Map<UUID, Integer> RECENT_FLIGHT_KNOCKBACK_TICK = new HashMap<>();
    /**
     * Knockback collected by onLivingKnockBack and added to motion, then removed, on the next
     * applyControlledFlight.
     */
    private static final Map<UUID, class_243> PENDING_FLIGHT_KNOCKBACK_IMPULSE = new HashMap<>();
    /**
     * Tick at which flight started. shouldStopOnLanding ignores the ground during the first 5
     * ticks, so a launch from the ground is not cut short.
     */
    private static final Map<UUID, Integer> ACTIVE_START_TICK = new HashMap<>();
    /**
     * The last status that was shown. The action bar is re-sent only when this changes or every 10
     * ticks.
     */
    private static final Map<UUID, StatusState> LAST_STATUS_STATE = new HashMap<>();
    /**
     * A held ice pack message and the tick at which it expires. While present, it replaces the
     * normal flight status line.
     */
    private static final Map<UUID, class_2561> HELD_ICE_PACK_STATUS = new HashMap<>();
    private static final Map<UUID, Integer> HELD_ICE_PACK_STATUS_UNTIL = new HashMap<>();
    /**
     * Live core state per player, keyed by the core id string from SytaRio.getCoreId. It is
     * written back to the stack on toss and logout, and in part through the SytaRio setters calls
     * make along the way.
     */
    private static final Map<UUID, Map<String, CoreState>> RUNTIME_CORES = new HashMap<>();
    /**
     * Open parachutes, plus snapshots of recent grounded stops that still shape the next fall
     * damage.
     */
    private static final Map<UUID, ParachuteState> ACTIVE_PARACHUTES = new HashMap<>();
    private static final Map<UUID, ParachuteLandingState> RECENT_PARACHUTE_LANDINGS = new HashMap<>();
    private static final HashSet<UUID> JUMP_HELD = new HashSet<>();
    /**
     * Players in core flight. Membership in this set is the flight flag every other method reads.
     */
    private static final HashSet<UUID> ACTIVE_FLIGHT = new HashSet<>();

    private SytaRioEvents() {
    }

    /**
     * The use-entity hook adds the shepherd trade only when method_8608 is false, and returns
     * field_5811 on every path. Both server tick loops walk the full player list from
     * method_14571.
     */
    public static void register() {
        UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            if (!level.method_8608() && entity instanceof class_1646 villager) {
                ensureShepherdParachuteTrade(villager);
            }
            return class_1269.field_5811;
        });
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((serverLevel, entity, killedEntity, damageSource) -> onLivingDeath(killedEntity, damageSource));
        // The start-of-tick pass only ends elytra flight for players in core flight. All other
        // per-player work runs in the end-of-tick pass.
        ServerTickEvents.START_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                onPlayerPreTick(player);
            }
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                onPlayerTick(player);
            }
        });
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> onPlayerLoggedIn(handler.field_14140));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> onPlayerLoggedOut(handler.field_14140));
    }

    private static class_5321<class_1860<?>> recipeKey(String name) {
        return class_5321.method_29179(class_7924.field_52178, SytaRio.id(name));
    }

    /**
     * Adds one parachute offer to a villager whose profession matches field_17063 and whose
     * comp_3522 level is 1. Villagers that already offer any parachute are skipped, so repeated
     * interactions never stack offers. The canopy color is drawn uniformly from all dye colors
     * with the villager's random source.
     */
    private static void ensureShepherdParachuteTrade(class_1646 villager) {
        if (!villager.method_7231().comp_3521().method_40225(class_3852.field_17063)
                || villager.method_7231().comp_3522() != 1) {
            return;
        }

        if (villager.method_8264().stream().anyMatch(offer -> SytaRio.isParachute(offer.method_8250()))) {
            return;
        }

        class_1767[] colors = class_1767.values();
        class_1767 color = colors[villager.method_59922().method_43048(colors.length)];
        class_1799 result = new class_1799(SytaRio.PARACHUTES.get(color).get());
        villager.method_8264().add(new class_1914(
                new class_9306(class_1802.field_8687, SHEPHERD_PARACHUTE_COST),
                Optional.empty(),
                result,
                SHEPHERD_PARACHUTE_STOCK,
                SHEPHERD_PARACHUTE_XP,
                SHEPHERD_PARACHUTE_PRICE_MULTIPLIER
        ));
    }

    /**
     * Runs when field_6012 is a multiple of 20, that is, once every 20 ticks. Each recipe is
     * awarded when any inventory slot or the carried stack matches that recipe's trigger list.
     */
    private static void unlockKnownFreezingRecipes(class_3222 player) {
        if (player.field_6012 % 20 != 0) {
            return;
        }

        if (hasIcePackIngredient(player)) {
            awardRecipe(player, ICE_PACK_RECIPE);
        }
        if (hasPerfectIcePackIngredient(player)) {
            awardRecipe(player, PERFECT_ICE_PACK_RECIPE);
        }
        if (hasUnboundFlightCoreIngredient(player)) {
            awardRecipe(player, UNBOUND_FLIGHT_CORE_RECIPE);
        }
        if (hasUnboundParachuteIngredient(player)) {
            awardRecipe(player, UNBOUND_PARACHUTE_RECIPE);
        }
    }

    private static void awardRecipe(class_3222 player, class_5321<class_1860<?>> recipe) {
        // Skips recipes the player already knows (method_64593) and the case with no server. A key
        // missing from the server's recipe manager gives an empty Optional, and nothing is
        // awarded.
        if (player.method_14253().method_64593(recipe) || player.method_51469().method_8503() == null) {
            return;
        }
        player.method_51469().method_8503().method_3772().method_8130(recipe)
                .ifPresent(holder -> player.method_7254(List.of(holder)));
    }

    private static boolean hasIcePackIngredient(class_3222 player) {
        return hasMatchingStack(player, SytaRioEvents::isIcePackUnlockTrigger);
    }

    private static boolean hasPerfectIcePackIngredient(class_3222 player) {
        return hasMatchingStack(player, SytaRioEvents::isPerfectIcePackUnlockTrigger);
    }

    private static boolean hasUnboundFlightCoreIngredient(class_3222 player) {
        return hasMatchingStack(player, SytaRioEvents::isUnboundFlightCoreUnlockTrigger);
    }

    private static boolean hasUnboundParachuteIngredient(class_3222 player) {
        return hasMatchingStack(player, SytaRioEvents::isUnboundParachuteUnlockTrigger);
    }

    /**
     * Checks every inventory slot and then the carried stack from field_7512, so an item held on
     * the cursor still counts.
     */
    private static boolean hasMatchingStack(class_3222 player, Predicate<class_1799> predicate) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (predicate.test(player.method_31548().method_5438(i))) {
                return true;
            }
        }
        return predicate.test(player.field_7512.method_34255());
    }

    /**
     * A stack matches if it is any of these four items. field_8178 and field_27022 also appear in
     * the perfect ice pack list.
     */
    private static boolean isIcePackUnlockTrigger(class_1799 stack) {
        return stack.method_31574(class_1802.field_8178)
                || stack.method_31574(class_1802.field_8070)
                || stack.method_31574(class_1802.field_8620)
                || stack.method_31574(class_1802.field_27022);
    }

    private static boolean isPerfectIcePackUnlockTrigger(class_1799 stack) {
        return stack.method_31574(class_1802.field_8178)
                || stack.method_31574(class_1802.field_8137)
                || stack.method_31574(class_1802.field_8695)
                || stack.method_31574(class_1802.field_27022);
    }

    private static boolean isUnboundFlightCoreUnlockTrigger(class_1799 stack) {
        return stack.method_31574(SytaRio.PERFECT_FLIGHT_CORE.get())
                || stack.method_31574(SytaRio.PERFECT_ICE_PACK.get())
                || stack.method_31574(class_1802.field_8840)
                || stack.method_31574(class_1802.field_49813)
                || stack.method_31574(class_1802.field_8301)
                || stack.method_31574(class_1802.field_22018);
    }

    private static boolean isUnboundParachuteUnlockTrigger(class_1799 stack) {
        return stack.method_31574(SytaRio.FLIGHT_CORE.get())
                || SytaRio.isParachute(stack)
                || stack.method_31574(class_1802.field_8207)
                || stack.method_31574(class_1802.field_8161)
                || stack.method_31574(class_1802.field_8137);
    }

    /**
     * Counts jeb parachutes by stack size across the inventory and the carried stack, once every
     * 20 ticks. For example, stacks of 10 and 6 reach the 16 needed.
     */
    private static void checkTasteTheRainbowAdvancement(class_3222 player) {
        if (player.field_6012 % 20 != 0) {
            return;
        }

        int count = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (SytaRio.isJebParachute(stack)) {
                count += stack.method_7947();
            }
        }

        class_1799 carried = player.field_7512.method_34255();
        if (SytaRio.isJebParachute(carried)) {
            count += carried.method_7947();
        }

        if (count >= 16) {
            awardAdvancement(player, TASTE_THE_RAINBOW_ADVANCEMENT, TASTE_THE_RAINBOW_CRITERION);
        }
    }

    /**
     * Drops the jeb parachute only when every check passes. The killed entity must be of type
     * field_6115 with method_16914 true and a name of exactly "jeb_", pass the 2.5% roll, and sit
     * in a class_3218 level. The item spawns 0.35 above the body, and method_6988 is applied
     * before it enters the world.
     */
    public static void onLivingDeath(class_1309 entity, class_1282 source) {
        if (entity.method_73183().method_8608()) {
            return;
        }

        if (entity.method_5864() == class_1299.field_6115
                && entity.method_16914()
                && "jeb_".equals(entity.method_5477().getString())
                && entity.method_59922().method_43057() < JEB_PARACHUTE_DROP_CHANCE
                && entity.method_73183() instanceof class_3218 level) {
            class_1542 drop = new class_1542(level, entity.method_23317(), entity.method_23318() + 0.35D, entity.method_23321(), new class_1799(SytaRio.JEB_PARACHUTE.get()));
            drop.method_6988();
            level.method_8649(drop);
        }
    }

    /**
     * Only players in core flight are touched here. Elytra flight (method_6128) is ended at tick
     * start, before the rest of the tick runs.
     */
    public static void onPlayerPreTick(class_3222 player) {
        if (ACTIVE_FLIGHT.contains(player.method_5667())) {
            disableVanillaElytraFlight(player);
        }
    }

    /**
     * Order matters in this method. The grounded stamp comes first so the cooling grace sees this
     * tick's ground state. Recipe and rainbow checks run on every tick, whatever the flight state.
     * An open parachute can return early before any flight logic.
     */
    public static void onPlayerTick(class_3222 player) {
        updateCoolingGroundState(player);
        unlockKnownFreezingRecipes(player);
        checkTasteTheRainbowAdvancement(player);

        // Marks that the jump press was already read this tick, so the later handleFlightToggle
        // call is skipped.
        boolean handledFlightToggle = false;
        if (isParachuting(player)) {
            // A method_68878 player with vanilla flying (field_7479) switched on loses the
            // parachute, with sound and salvage.
            if (player.method_68878() && player.method_31549().field_7479) {
                stopParachute(player, true);
            } else {
                class_1799 parachuteCore = SytaRio.getHeldFlightCore(player);
                // With a usable core held, a double tap under the canopy can start core flight.
                // startFlight then closes the parachute, so the isParachuting check below fails
                // and flight logic runs.
                if (!parachuteCore.method_7960() && canUseFlight(player)) {
                    handleFlightToggle(player);
                    handledFlightToggle = true;
                }

                // While the parachute holds, core bars sync every 10 ticks and the method returns,
                // skipping heat, cooling and flight for this tick.
                if (isParachuting(player) && handleParachuteTick(player)) {
                    syncCarriedCoreBars(player);
                    if (parachuteCore.method_7960()) {
                        clearInputState(player);
                    }
                    return;
                }
            }
        }

        class_1799 core = SytaRio.getHeldFlightCore(player);
        // Without a held core, or when canUseFlight fails, flight ends silently, every carried
        // heat core cools, and tap and status state is cleared.
        if (core.method_7960()) {
            stopFlight(player, false);
            coolCarriedFlightCores(player);
            clearInputState(player);
            return;
        }

        if (!canUseFlight(player)) {
            stopFlight(player, false);
            coolCarriedFlightCores(player);
            clearInputState(player);
            return;
        }

        // An active flight whose core is overheated and still above the restart heat ends here.
        // canStartWithHeat also shows the overheated line in that case.
        if (ACTIVE_FLIGHT.contains(player.method_5667()) && !canStartWithHeat(player, core, true)) {
            stopFlight(player, false);
            syncCoreState(player, core);
            return;
        }

        if (!handledFlightToggle) {
            handleFlightToggle(player);
        }

        class_10185 input = player.method_63562();
        // Landing ends flight with the stop sound and returns, so no cooling happens on the
        // landing tick.
        if (ACTIVE_FLIGHT.contains(player.method_5667()) && shouldStopOnLanding(player)) {
            stopFlight(player, true);
            return;
        }

        // The active branch re-applies flight flags, builds the profile and adds heat. Boost heat
        // counts only while boost is on and some movement key is down. If that overheats and stops
        // flight, the method returns before any motion is applied. Passive cooling happens only in
        // the idle branch, so carried cores do not cool while flying.
        boolean active = ACTIVE_FLIGHT.contains(player.method_5667());
        if (active) {
            keepFlightApplied(player);
            FlightProfile profile = FlightProfile.forCore(core);
            boolean boostEnabled = isBoostEnabled(player, core);
            boolean accelerating = hasFlightInput(input);
            boolean boostMoving = boostEnabled && accelerating;
            if (heatActiveCore(player, core, boostMoving)) {
                return;
            }

            applyControlledFlight(player, profile, input, boostEnabled);
            displayActiveFlightStatus(player, core, boostEnabled);
            syncCoreState(player, core);
            // method_38785 runs on every active tick. applyParachuteMotion makes the same call
            // once parachute protection is full.
            player.method_38785();
            RECENT_FLIGHT_TICK.put(player.method_5667(), player.field_6012);
        } else {
            coolCarriedFlightCores(player);
            displayIdleHeatStatus(player, core);
            syncCoreState(player, core);
        }
    }

    /**
     * Cools a dropped core on each call while method_8608 is false and the entity is grounded.
     * When the stack changed, runtime entries for that core id are dropped so stale heat in
     * RUNTIME_CORES cannot override the stack later. method_6979 then puts the stack back on the
     * entity.
     */
    public static void onItemEntityTick(class_1542 itemEntity) {
        if (itemEntity.method_73183().method_8608() || !itemEntity.method_24828()) {
            return;
        }

        class_1799 stack = itemEntity.method_6983();
        if (coolStandaloneCore(stack)) {
            forgetRuntimeCoreState(stack);
            itemEntity.method_6979(stack);
        }
    }

    /**
     * Before the core leaves the player, the live CoreState is copied onto it, and method_6979
     * re-sets the stack only when a field differed. The runtime entry is then forgotten, so
     * whoever picks the core up starts from the stack values.
     */
    public static void onItemToss(class_3222 player, class_1542 itemEntity) {
        class_1799 stack = itemEntity.method_6983();
        if (!SytaRio.isFlightCore(stack)) {
            return;
        }

        CoreState state = runtimeCoreState(player, stack);
        if (writeRuntimeCoreStateToStack(stack, state)) {
            itemEntity.method_6979(stack);
        }

        forgetRuntimeCoreState(stack);
    }

    /**
     * The ice pack message takes priority. Otherwise the line is rebuilt when the StatusState
     * record differs from the last one shown, or every 10 ticks. The chosen variant runs in order:
     * overheated, then heat critical, then unbound, then perfect, then base.
     */
    private static void displayActiveFlightStatus(class_3222 player, class_1799 core, boolean boostEnabled) {
        if (displayHeldIcePackStatus(player)) {
            return;
        }

        UUID id = player.method_5667();
        boolean overheated = isOverheated(player, core);
        boolean heatCritical = isHeatCritical(player, core);
        StatusState current = new StatusState(statusTier(core), boostEnabled, heatPercent(player, core), overheated, heatCritical);
        // StatusState is a record, so equals compares all five fields. A missing entry, such as
        // after clearInputState, always counts as changed.
        boolean changed = !current.equals(LAST_STATUS_STATE.get(id));
        if (changed || player.field_6012 % 10 == 0) {
            if (overheated) {
                displayOverheatedCoreStatus(player, core, boostEnabled);
            } else if (heatCritical) {
                displayHeatWarningStatus(player, core, boostEnabled);
            } else if (SytaRio.isUnboundFlightCore(core)) {
                displayUnboundBoostStatus(player, boostEnabled);
            } else if (SytaRio.isPerfectFlightCore(core)) {
                displayPerfectBoostStatus(player, core, boostEnabled);
            } else {
                displayFlightCoreStatus(player, core, groundClearance(player, ALTITUDE_SCAN_DISTANCE), boostEnabled);
            }
        }
        LAST_STATUS_STATE.put(id, current);
    }

    /**
     * Returns true while the held message is inside its 35-tick window, re-sending it on each
     * call. After expiry both entries are removed and false lets the normal status through.
     */
    private static boolean displayHeldIcePackStatus(class_3222 player) {
        UUID id = player.method_5667();
        Integer untilTick = HELD_ICE_PACK_STATUS_UNTIL.get(id);
        class_2561 message = HELD_ICE_PACK_STATUS.get(id);
        if (untilTick == null || message == null) {
            return false;
        }
        if (player.field_6012 > untilTick) {
            HELD_ICE_PACK_STATUS_UNTIL.remove(id);
            HELD_ICE_PACK_STATUS.remove(id);
            return false;
        }

        player.method_7353(message, true);
        return true;
    }

    private static void displayFlightCoreStatus(class_3222 player, class_1799 core, int clearance, boolean boostEnabled) {
        // Shows the raw clearance up to the limit, for example "40/64". Clearances of 65 to 113
        // all show ">64/64".
        String height = clearance > BASE_ALTITUDE_LIMIT ? ">" + BASE_ALTITUDE_LIMIT : Integer.toString(clearance);
        class_2561 message = class_2561.method_43473()
                .method_10852(class_2561.method_43470("Height above ground: ").method_27692(class_124.field_1065))
                .method_10852(class_2561.method_43470(height + "/" + BASE_ALTITUDE_LIMIT).method_27692(class_124.field_1075))
                .method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                .method_10852(heatStatus(player, core))
                .method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470("Boost: ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(boostEnabled ? "ON" : "OFF")
                        .method_27692(boostEnabled ? class_124.field_1060 : class_124.field_1061));
        player.method_7353(message, true);
    }

    /**
     * Flips boost in the runtime state and mirrors it onto the stack right away. method_5431 is
     * called on the inventory after the stack write, then status, sync and a pitch-shifted sound
     * follow. Cores failing isFlightCore are ignored.
     */
    public static void toggleBoost(class_3222 player, class_1799 core) {
        if (!SytaRio.isFlightCore(core)) {
            return;
        }

        CoreState state = runtimeCoreState(player, core);
        state.boostEnabled = !state.boostEnabled;
        boolean enabled = state.boostEnabled;
        SytaRio.setBoostEnabled(core, enabled);
        player.method_31548().method_5431();
        displayActiveFlightStatus(player, core, enabled);
        syncCoreState(player, core);
        playCoreSound(player, core, enabled
                ? SytaRio.CORE_BOOST_ON.get()
                : SytaRio.CORE_BOOST_OFF.get(), 0.38F, enabled ? 1.75F : 1.25F);
    }

    public static boolean tryUseOppositeHandIcePack(class_3222 player, class_1268 coreHand) {
        if (!ACTIVE_FLIGHT.contains(player.method_5667())) {
            return false;
        }
        // The ice pack is taken from the hand opposite the core hand, field_5810 if the core is in
        // field_5808 and field_5808 otherwise. This applies only while flying.
        class_1268 icePackHand = coreHand == class_1268.field_5808 ? class_1268.field_5810 : class_1268.field_5808;
        return tryUseIcePack(player, icePackHand);
    }

    /**
     * Returns false when nothing was done: the hand holds no IcePackItem, the player is not
     * flying, or no core is held. Returns true when the use was handled. That includes the three
     * blocked cases, which show a reason for 35 ticks and consume nothing.
     */
    public static boolean tryUseIcePack(class_3222 player, class_1268 hand) {
        class_1799 icePack = player.method_5998(hand);
        if (!(icePack.method_7909() instanceof IcePackItem item)) {
            return false;
        }

        if (!ACTIVE_FLIGHT.contains(player.method_5667())) {
            return false;
        }

        class_1799 core = SytaRio.getHeldFlightCore(player);
        if (core.method_7960()) {
            return false;
        }

        if (!SytaRio.usesHeat(core)) {
            displayIcePackBlockedStatus(player, class_2561.method_43470("No core heat to cool").method_27692(class_124.field_1080));
            return true;
        }

        CoreState state = runtimeCoreState(player, core);
        if (state.heat <= 0) {
            displayIcePackBlockedStatus(player, class_2561.method_43470("Core already cool").method_27692(class_124.field_1060));
            return true;
        }

        // The per-cycle limit is checked against the runtime count, which comes from the stack's
        // stored uses when the state was built.
        if (state.icePacksUsed >= MAX_ICE_PACKS_PER_COOLING_CYCLE) {
            displayIcePackBlockedStatus(player, class_2561.method_43473()
                    .method_10852(class_2561.method_43470("Ice pack limit reached").method_27692(class_124.field_1061))
                    .method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                    .method_10852(class_2561.method_43470(state.icePacksUsed + "/" + MAX_ICE_PACKS_PER_COOLING_CYCLE + " used")
                            .method_27692(class_124.field_1054)));
            return true;
        }

        // Cooling is applied and clamped to 0..MAX_HEAT. The fractional cooling carry is zeroed,
        // and the use count is stored on the stack as well as in state.
        int previousHeat = state.heat;
        int cooling = icePackCooling(item, state.heat);
        state.heat = class_3532.method_15340(state.heat - cooling, 0, SytaRio.MAX_HEAT);
        state.coolingRemainder = 0.0D;
        state.icePacksUsed++;
        // Dropping to 820 or below re-arms the heat warning, just as passive cooling does.
        if (state.heat <= HEAT_WARNING_RESET) {
            state.heatWarningPlayed = false;
        }
        // Cooling a pack below the restart heat clears the overheat at once. It also marks the
        // ready sound as already played.
        if (state.overheated && state.heat <= SytaRio.OVERHEAT_RESTART_HEAT) {
            state.overheated = false;
            state.readySoundPlayed = true;
        }
        SytaRio.setIcePackUses(core, state.icePacksUsed);

        displayIcePackUsedStatus(player, previousHeat - state.heat, state.heat, state.icePacksUsed);
        spawnIcePackEffects(player, core);
        playCoreSound(player, core, SytaRio.ICE_PACK_CRACK.get(), item.tier() == IcePackItem.Tier.PERFECT ? 0.72F : 0.58F, item.tier() == IcePackItem.Tier.PERFECT ? 0.86F : 1.05F);
        playCoreSound(player, core, SytaRio.ICE_PACK_COOL.get(), item.tier() == IcePackItem.Tier.PERFECT ? 0.68F : 0.52F, item.tier() == IcePackItem.Tier.PERFECT ? 1.18F : 1.35F);
        syncCoreState(player, core);
        // Puts a 10-tick cooldown (method_7357) on the ice pack item. A pack is used up unless
        // field_7477 is set on the player, and method_5431 is called on the inventory afterwards.
        player.method_7357().method_62835(icePack, 10);

        if (!player.method_31549().field_7477) {
            icePack.method_7934(1);
        }
        player.method_31548().method_5431();

        return true;
    }

    /**
     * After a successful deploy, the parachute stack gets a 20-tick cooldown. Unbound parachutes,
     * and players with field_7477 set, keep the item.
     */
    public static boolean tryDeployOppositeHandParachute(class_3222 player, class_1268 coreHand) {
        class_1268 parachuteHand = coreHand == class_1268.field_5808 ? class_1268.field_5810 : class_1268.field_5808;
        class_1799 parachute = player.method_5998(parachuteHand);
        if (!SytaRio.isParachute(parachute)) {
            return false;
        }

        if (!tryDeployParachute(player, parachute)) {
            return false;
        }

        player.method_7357().method_62835(parachute, 20);
        if (!SytaRio.isUnboundParachute(parachute) && !player.method_31549().field_7477) {
            parachute.method_7934(1);
        }
        return true;
    }

    /**
     * Heat ratio blends from maxCoolingPercent at zero heat toward minCoolingPercent at full heat,
     * and one percent is worth 10 heat. For example, a pack with 30 and 10 used at half heat gives
     * 20 percent, which is 200 heat. The result is at least 1.
     */
    private static int icePackCooling(IcePackItem item, int heat) {
        double heatRatio = class_3532.method_15350(heat / (double) SytaRio.MAX_HEAT, 0.0D, 1.0D);
        double percent = class_3532.method_16436(heatRatio, item.maxCoolingPercent(), item.minCoolingPercent());
        return Math.max(1, (int) Math.round(percent * 10.0D));
    }

    private static void displayIcePackUsedStatus(class_3222 player, int cooledHeat, int remainingHeat, int uses) {
        // Rounds to the nearest percent, 10 heat per percent. For example, cooling 200 shows -20%
        // and 845 remaining shows 85%. A tiny cooling of 3 would round to 0, so it is raised to
        // 1%.
        int cooledPercent = Math.max(1, (cooledHeat + 5) / 10);
        int remainingPercent = (remainingHeat + 5) / 10;
        class_5250 message = class_2561.method_43473()
                .method_10852(class_2561.method_43470("Core cooled: ").method_27692(class_124.field_1075))
                .method_10852(class_2561.method_43470("-" + cooledPercent + "%").method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470("Heat: ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(remainingPercent + "%").method_27692(heatColor(remainingPercent)))
                .method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470("Ice packs: ").method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(uses + "/" + MAX_ICE_PACKS_PER_COOLING_CYCLE).method_27692(class_124.field_1075));
        if (uses >= MAX_ICE_PACKS_PER_COOLING_CYCLE) {
            message.method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                    .method_10852(class_2561.method_43470("Limit reached").method_27692(class_124.field_1061));
        }
        player.method_7353(message, true);
        holdIcePackStatus(player, message);
        // Clearing the last status forces a full redisplay once the held message expires.
        LAST_STATUS_STATE.remove(player.method_5667());
    }

    private static void displayIcePackBlockedStatus(class_3222 player, class_2561 reason) {
        class_2561 message = class_2561.method_43473()
                .method_10852(class_2561.method_43470("Ice pack unused").method_27692(class_124.field_1075))
                .method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                .method_10852(reason);
        player.method_7353(message, true);
        holdIcePackStatus(player, message);
        LAST_STATUS_STATE.remove(player.method_5667());
    }

    private static void holdIcePackStatus(class_3222 player, class_2561 message) {
        UUID id = player.method_5667();
        HELD_ICE_PACK_STATUS.put(id, message);
        // Keeps the message for 35 ticks from now. displayHeldIcePackStatus checks it with a
        // strict greater-than, so it is shown on the expiry tick too.
        HELD_ICE_PACK_STATUS_UNTIL.put(id, player.field_6012 + 35);
    }

    public static boolean isFlying(class_1657 player) {
        return ACTIVE_FLIGHT.contains(player.method_5667());
    }

    public static boolean isParachuting(class_1657 player) {
        return ACTIVE_PARACHUTES.containsKey(player.method_5667());
    }

    /**
     * Deploying requires a living, non-spectator player who is not riding, not sleeping, not in
     * fluid, not grounded, not in core flight and without an open canopy. The player must also be
     * falling faster than 0.18 per tick.
     */
    public static boolean canDeployParachute(class_1657 player) {
        return player.method_5805()
                && !player.method_7325()
                && !player.method_5765()
                && !player.method_6113()
                && !player.method_5799()
                && !player.method_5771()
                && !player.method_24828()
                && !isFlying(player)
                && !isParachuting(player)
                && player.method_18798().field_1351 < PARACHUTE_MIN_DEPLOY_FALL_SPEED;
    }

    /**
     * Snapshots the fall at deploy time for later damage math. That snapshot covers downward
     * speed, clearance scanned to 64 blocks, and the fall distance already built up in field_6017.
     * Deploy sounds play for everyone nearby without the core sound toggle, and bars and canopy
     * state are pushed right away.
     */
    public static boolean tryDeployParachute(class_3222 player, class_1799 parachute) {
        if (!canDeployParachute(player)) {
            return false;
        }

        class_1767 color = SytaRio.getParachuteColor(parachute);
        boolean unbound = SytaRio.isUnboundParachute(parachute);
        boolean jeb = SytaRio.isJebParachute(parachute);
        double downwardSpeed = Math.max(0.0D, -player.method_18798().field_1351);
        int deployClearance = groundClearance(player, PARACHUTE_DEPLOY_HEIGHT_SCAN_DISTANCE);
        double deployFallDistance = Math.max(0.0D, player.field_6017);
        // Salvage drops on release only for bound parachutes, and only when field_7477 is false,
        // the same condition under which the item was consumed.
        ACTIVE_PARACHUTES.put(player.method_5667(), new ParachuteState(player.field_6012, downwardSpeed, deployClearance, deployFallDistance, color, !unbound && !player.method_31549().field_7477, unbound, jeb));
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), SytaRio.PARACHUTE_DEPLOY_FABRIC.get(), class_3419.field_15248, 0.72F, 0.82F);
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), SytaRio.PARACHUTE_DEPLOY_RIGGING.get(), class_3419.field_15248, 0.38F, 1.24F);
        if (jeb) {
            awardAdvancement(player, TECHNICOLOR_CANOPY_ADVANCEMENT, TECHNICOLOR_CANOPY_CRITERION);
        }
        syncCarriedCoreBars(player, true);
        syncParachuteState(player, true, color, unbound, jeb);
        return true;
    }

    /**
     * Public entry for starting flight from outside this class, with the same heat and held-core
     * checks as a jump-tap start.
     */
    public static boolean tryStartCoreFlight(class_3222 player, boolean playEffects) {
        return startFlight(player, playEffects);
    }

    private static void displayPerfectBoostStatus(class_3222 player, class_1799 core, boolean boostEnabled) {
        class_2561 message = class_2561.method_43473()
                .method_10852(class_2561.method_43470("Unlimited height").method_27692(class_124.field_1065))
                .method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                .method_10852(heatStatus(player, core))
                .method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470("Boost: ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(boostEnabled ? "ON" : "OFF")
                        .method_27692(boostEnabled ? class_124.field_1060 : class_124.field_1061));
        player.method_7353(message, true);
    }

    private static void displayUnboundBoostStatus(class_3222 player, boolean boostEnabled) {
        class_2561 message = class_2561.method_43473()
                .method_10852(class_2561.method_43470("Unbound flight").method_27692(class_124.field_1061))
                .method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470("Boost: ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(boostEnabled ? "ON" : "OFF")
                        .method_27692(boostEnabled ? class_124.field_1060 : class_124.field_1061));
        player.method_7353(message, true);
    }

    private static class_2561 heatStatus(class_3222 player, class_1799 core) {
        int heat = heatPercent(player, core);
        return class_2561.method_43473()
                .method_10852(class_2561.method_43470("Heat: ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(heat + "%").method_27692(heatColor(heat)));
    }

    private static void displayOverheatedCoreStatus(class_3222 player, class_1799 core, boolean boostEnabled) {
        class_2561 message = class_2561.method_43473()
                .method_10852(class_2561.method_43470("Core overheated").method_27692(class_124.field_1061))
                .method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470("Ready at 50%").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                .method_10852(heatStatus(player, core))
                .method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470("Boost: ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(boostEnabled ? "ON" : "OFF")
                        .method_27692(boostEnabled ? class_124.field_1060 : class_124.field_1061));
        player.method_7353(message, true);
    }

    private static void displayHeatWarningStatus(class_3222 player, class_1799 core, boolean boostEnabled) {
        class_2561 message = class_2561.method_43473()
                .method_10852(class_2561.method_43470("Heat critical").method_27692(class_124.field_1065))
                .method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                .method_10852(heatStatus(player, core))
                .method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470("Boost: ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(boostEnabled ? "ON" : "OFF")
                        .method_27692(boostEnabled ? class_124.field_1060 : class_124.field_1061));
        player.method_7353(message, true);
    }

    private static int heatPercent(class_3222 player, class_1799 core) {
        // Rounds heat to the nearest percent: 845 gives 85 and 844 gives 84.
        return (runtimeHeat(player, core) + 5) / 10;
    }

    private static boolean isHeatCritical(class_3222 player, class_1799 core) {
        return SytaRio.usesHeat(core) && runtimeCoreState(player, core).heat >= HEAT_WARNING_THRESHOLD;
    }

    /**
     * Color bands by percent: 90 and up, 75 to 89, 50 to 74, then below 50.
     */
    private static class_124 heatColor(int heatPercent) {
        if (heatPercent >= 90) {
            return class_124.field_1061;
        }
        if (heatPercent >= 75) {
            return class_124.field_1065;
        }
        if (heatPercent >= 50) {
            return class_124.field_1054;
        }
        return class_124.field_1060;
    }

    /**
     * Tier 2 for unbound, 1 for perfect, 0 for base. Swapping core types changes StatusState and
     * forces a redisplay.
     */
    private static int statusTier(class_1799 core) {
        if (SytaRio.isUnboundFlightCore(core)) {
            return 2;
        }
        return SytaRio.isPerfectFlightCore(core) ? 1 : 0;
    }

    /**
     * Recent core flight with a held core cancels the fall outright. Otherwise an open parachute,
     * or a landing snapshot younger than 8 ticks, replaces the distance with
     * parachuteImpactDistance. Any other entity or fall passes through with its values unchanged.
     */
    public static FallAdjustment adjustFallDamage(class_1309 entity, float distance, float damageMultiplier) {
        MutableFall fall = new MutableFall(distance, damageMultiplier);
        if (entity instanceof class_3222 player && hasFlightFallProtection(player)) {
            fall.cancel();
            return fall.toAdjustment();
        }

        if (entity instanceof class_3222 player) {
            UUID id = player.method_5667();
            ParachuteState activeState = ACTIVE_PARACHUTES.get(id);
            ParachuteLandingState landingState = RECENT_PARACHUTE_LANDINGS.get(id);
            // Expired landing snapshots are removed here, on the next fall check.
            if (landingState != null && player.field_6012 > landingState.expiresTick) {
                RECENT_PARACHUTE_LANDINGS.remove(id);
                landingState = null;
            }
            if (activeState != null || landingState != null) {
                // Live values come from the open parachute, using elapsed ticks. The landing
                // snapshot supplies them when the canopy already closed on the ground.
                int openTicks = activeState != null
                        ? player.field_6012 - activeState.deployedTick
                        : landingState.openTicks;
                double downwardSpeed = activeState != null
                        ? activeState.lastDownwardSpeed
                        : landingState.downwardSpeed;
                int deployClearance = activeState != null
                        ? activeState.deployClearance
                        : landingState.deployClearance;
                double deployFallDistance = activeState != null
                        ? activeState.deployFallDistance
                        : landingState.deployFallDistance;
                float protection = parachuteProtection(openTicks);
                applyParachuteFallProtection(fall, protection, downwardSpeed, deployClearance, deployFallDistance, openTicks);
                // Both sources are used up by one fall. The snapshot is removed and an open
                // parachute is closed with sound and salvage.
                RECENT_PARACHUTE_LANDINGS.remove(id);
                if (activeState != null) {
                    stopParachute(player, true);
                }
                return fall.toAdjustment();
            }
        }

        return fall.toAdjustment();
    }

    /**
     * Full protection at a safe speed cancels the fall. Otherwise the larger of the landing and
     * deploy-time fall distances feeds the impact model. A result of 3 or less also cancels, and
     * any other result replaces the distance with a damage multiplier of 1.
     */
    private static void applyParachuteFallProtection(MutableFall fall, float protection, double downwardSpeed, int deployClearance, double deployFallDistance, int openTicks) {
        double originalDistance = fall.distance;
        if (protection >= 0.96F && downwardSpeed <= PARACHUTE_SAFE_IMPACT_SPEED) {
            fall.cancel();
            return;
        }

        double impactDistance = parachuteImpactDistance(protection, downwardSpeed, deployClearance, Math.max(originalDistance, deployFallDistance), openTicks);
        if (impactDistance <= 3.0D) {
            fall.cancel();
            return;
        }

        fall.distance = (float) impactDistance;
        fall.damageMultiplier = 1.0F;
    }

    /**
     * During core flight, knockback is turned into a queued impulse instead of being applied here,
     * and the slide timer restarts. Returns true only in that case.
     */
    public static boolean onLivingKnockBack(class_1309 entity, double strength, double ratioX, double ratioZ) {
        if (!(entity instanceof class_3222 player) || !ACTIVE_FLIGHT.contains(player.method_5667())) {
            return false;
        }

        class_243 movement = player.method_18798();
        class_243 impulse = flightKnockbackImpulse(strength, ratioX, ratioZ, movement);
        queueFlightKnockbackImpulse(player, impulse);
        RECENT_FLIGHT_KNOCKBACK_TICK.put(player.method_5667(), player.field_6012);
        return true;
    }

    /**
     * Pushes away from the hit, since the ratios are negated. For example, strength 0.4 gives 0.18
     * + 0.368 = 0.548 horizontally. Lift is 0.045 plus 16% of the fall speed, capped at 0.06, so
     * falling at 0.5 gives 0.105. A zero direction gives no impulse.
     */
    private static class_243 flightKnockbackImpulse(double knockbackStrength, double ratioX, double ratioZ, class_243 movement) {
        class_243 away = new class_243(-ratioX, 0.0D, -ratioZ);
        if (away.method_37268() < 0.00001D) {
            return class_243.field_1353;
        }

        class_243 direction = away.method_1029();
        double strength = class_3532.method_15350(FLIGHT_KNOCKBACK_BASE_IMPULSE + knockbackStrength * FLIGHT_KNOCKBACK_STRENGTH_SCALE, 0.0D, FLIGHT_KNOCKBACK_MAX_STACKED_IMPULSE);
        double lift = FLIGHT_KNOCKBACK_VERTICAL_LIFT + class_3532.method_15350(-movement.field_1351 * 0.16D, 0.0D, 0.06D);
        return new class_243(direction.field_1352 * strength, lift, direction.field_1350 * strength);
    }

    /**
     * Adds to any impulse not yet consumed. Two 0.548 hits in one direction total 1.096, which is
     * scaled down to 0.95 while keeping direction. The vertical part is kept between -0.04 and
     * 0.16.
     */
    private static void queueFlightKnockbackImpulse(class_3222 player, class_243 impulse) {
        if (impulse.method_1027() < 0.00001D) {
            return;
        }

        UUID id = player.method_5667();
        class_243 combined = PENDING_FLIGHT_KNOCKBACK_IMPULSE.getOrDefault(id, class_243.field_1353).method_1019(impulse);
        double horizontal = combined.method_37267();
        if (horizontal > FLIGHT_KNOCKBACK_MAX_STACKED_IMPULSE) {
            double scale = FLIGHT_KNOCKBACK_MAX_STACKED_IMPULSE / horizontal;
            combined = new class_243(combined.field_1352 * scale, combined.field_1351, combined.field_1350 * scale);
        }
        combined = new class_243(combined.field_1352, class_3532.method_15350(combined.field_1351, -0.04D, 0.16D), combined.field_1350);
        PENDING_FLIGHT_KNOCKBACK_IMPULSE.put(id, combined);
    }

    /**
     * Protection rises along a smoothstep from 5 to 36 open ticks. At 20 ticks, 15/31 gives about
     * 0.48. It first reaches 0.96 at 33 ticks, when 28/31 gives about 0.97, while 32 ticks gives
     * about 0.95.
     */
    private static float parachuteProtection(int openTicks) {
        return (float) smoothStep((openTicks - PARACHUTE_DEPLOY_DELAY_TICKS) / (double) (PARACHUTE_SAFE_OPEN_TICKS - PARACHUTE_DEPLOY_DELAY_TICKS));
    }

    /**
     * Canopy openness for motion. It is zero through tick 5, about 0.5 near tick 16 and fully open
     * from tick 27.
     */
    private static double parachuteOpenAmount(int openTicks) {
        return smoothStep((openTicks - PARACHUTE_DEPLOY_DELAY_TICKS) / (double) PARACHUTE_CATCH_AIR_TICKS);
    }

    /**
     * Clamps to 0..1, then applies 3x² - 2x³. For example, 0.25 gives 0.156 and 0.5 gives 0.5,
     * with flat ends at 0 and 1.
     */
    private static double smoothStep(double value) {
        double clamped = class_3532.method_15350(value, 0.0D, 1.0D);
        return clamped * clamped * (3.0D - 2.0D * clamped);
    }

    public static void onPlayerLoggedOut(class_3222 player) {
        // Runs first, while ACTIVE_FLIGHT still holds the player, so the held core is marked
        // flight-active on its stack. Flight and parachute then end without sound, and the
        // parachute without salvage, before the remaining per-player maps are cleared.
        persistCarriedRuntimeState(player);
        stopFlight(player, false);
        stopParachute(player, false, false);
        clearInputState(player);
        RECENT_FLIGHT_TICK.remove(player.method_5667());
        RECENT_COOLING_GROUND_TICK.remove(player.method_5667());
        RECENT_FLIGHT_KNOCKBACK_TICK.remove(player.method_5667());
        PENDING_FLIGHT_KNOCKBACK_IMPULSE.remove(player.method_5667());
        RECENT_PARACHUTE_LANDINGS.remove(player.method_5667());
        RUNTIME_CORES.remove(player.method_5667());
    }

    /**
     * Resumes flight on join if the held core was marked flight-active at logout and the player
     * can fly, without start effects.
     */
    public static void onPlayerLoggedIn(class_3222 player) {
        class_1799 core = SytaRio.getHeldFlightCore(player);
        if (!core.method_7960() && SytaRio.isFlightActive(core) && canUseFlight(player)) {
            startFlight(player, false);
        }
    }

    /**
     * Flight needs a living player who is not sleeping, not riding, not in the fluid checked by
     * method_5771 and not a spectator. Unlike the parachute checks, being grounded or in
     * method_5799 water is allowed.
     */
    private static boolean canUseFlight(class_3222 player) {
        return player.method_5805()
                && !player.method_6113()
                && !player.method_5765()
                && !player.method_5771()
                && !player.method_7325();
    }

    /**
     * Counts fresh jump presses, edge-detected through JUMP_HELD so holding the key counts once.
     * Each press within 8 ticks of the previous press adds one; a longer gap starts over at 1.
     * Reaching the required count acts and resets the count. Otherwise the press is stored.
     */
    private static void handleFlightToggle(class_3222 player) {
        UUID id = player.method_5667();
        class_10185 input = player.method_63562();
        boolean jumping = input.comp_3163();
        boolean wasJumping = JUMP_HELD.contains(id);

        if (jumping && !wasJumping) {
            // Defaults to -9 so the first press always starts at 1. For example, presses at ticks
            // 100 and 105 give count 2, and a press at 120 resets to 1.
            int previousTap = LAST_JUMP_TAP.getOrDefault(id, -DOUBLE_TAP_WINDOW_TICKS - 1);
            int tapCount = player.field_6012 - previousTap <= DOUBLE_TAP_WINDOW_TICKS
                    ? JUMP_TAP_COUNT.getOrDefault(id, 0) + 1
                    : 1;

            // method_68878 players need three taps, others two. While flying, reaching the count
            // stops flight only for method_68878 players; others end flight by landing.
            int requiredTaps = player.method_68878() ? 3 : 2;
            if (tapCount >= requiredTaps) {
                if (ACTIVE_FLIGHT.contains(id)) {
                    if (player.method_68878()) {
                        stopFlight(player, true);
                    }
                } else {
                    startFlight(player, true);
                }
                LAST_JUMP_TAP.remove(id);
                JUMP_TAP_COUNT.remove(id);
            } else {
                LAST_JUMP_TAP.put(id, player.field_6012);
                JUMP_TAP_COUNT.put(id, tapCount);
            }
        }

        if (jumping) {
            JUMP_HELD.add(id);
        } else {
            JUMP_HELD.remove(id);
        }
    }

    /**
     * Fails without a held core or while overheated above the restart heat. A player already
     * flying gets true with nothing changed. A real start closes any parachute, with salvage,
     * records the original flags, clears leftover knockback, and switches on no-gravity and the
     * standing pose.
     */
    private static boolean startFlight(class_3222 player, boolean playEffects) {
        class_1799 core = SytaRio.getHeldFlightCore(player);
        if (core.method_7960() || !canStartWithHeat(player, core, playEffects)) {
            return false;
        }

        UUID id = player.method_5667();
        if (!ACTIVE_FLIGHT.add(id)) {
            return true;
        }
        stopParachute(player, false);

        ORIGINAL_NO_GRAVITY.put(id, player.method_5740());
        ORIGINAL_VANILLA_FLYING.put(id, player.method_31549().field_7479);
        ACTIVE_START_TICK.put(id, player.field_6012);
        RECENT_FLIGHT_KNOCKBACK_TICK.remove(id);
        PENDING_FLIGHT_KNOCKBACK_IMPULSE.remove(id);
        forceStandingFlightPose(player);
        disableVanillaCreativeFlight(player);
        disableVanillaElytraFlight(player);
        player.method_5875(true);
        player.method_24830(false);

        // A near-still player, with squared speed under 0.08, gets a 0.36 upward kick. A player
        // falling faster than 0.08 gets vertical speed of 0.12 upward, because the scaled fall is
        // negative and loses to 0.12 in max.
        class_243 movement = player.method_18798();
        if (movement.method_1027() < 0.08D) {
            player.method_18799(movement.method_1031(0.0D, 0.36D, 0.0D));
        } else if (movement.field_1351 < -0.08D) {
            player.method_18800(movement.field_1352, Math.max(movement.field_1351 * 0.2D, 0.12D), movement.field_1350);
        }

        if (playEffects) {
            playCoreSound(player, core, SytaRio.CORE_FLIGHT_START_PRIMARY.get(), 0.54F, 1.24F);
            playCoreSound(player, core, SytaRio.CORE_FLIGHT_START_SECONDARY.get(), 0.34F, 1.42F);
            spawnStartBurst(player, core);
        }
        return true;
    }

    /**
     * Cores without heat always pass. Heat at the maximum forces the overheat flag. An overheated
     * core clears the flag and passes once heat is at or below the restart heat; otherwise it
     * fails, optionally showing why.
     */
    private static boolean canStartWithHeat(class_3222 player, class_1799 core, boolean showMessage) {
        if (!SytaRio.usesHeat(core)) {
            return true;
        }

        CoreState state = runtimeCoreState(player, core);
        if (state.heat >= SytaRio.MAX_HEAT) {
            state.overheated = true;
        }
        if (!state.overheated) {
            return true;
        }

        if (state.heat <= SytaRio.OVERHEAT_RESTART_HEAT) {
            state.overheated = false;
            return true;
        }

        if (showMessage) {
            displayOverheatedCoreStatus(player, core, state.boostEnabled);
        }
        return false;
    }

    private static void displayReadyStatus(class_3222 player, int heat) {
        int percent = (heat + 5) / 10;
        class_2561 message = class_2561.method_43473()
                .method_10852(class_2561.method_43470("Core ready").method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470("Heat: ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(percent + "%").method_27692(heatColor(percent)));
        player.method_7353(message, true);
    }

    /**
     * Shows the heat line while idle only when there is heat left or the core is still overheated,
     * so a fully cool core leaves the action bar alone.
     */
    private static void displayIdleHeatStatus(class_3222 player, class_1799 core) {
        if (!SytaRio.usesHeat(core)) {
            return;
        }

        CoreState state = runtimeCoreState(player, core);
        if (state.heat > 0 || state.overheated) {
            displayActiveFlightStatus(player, core, state.boostEnabled);
        }
    }

    /**
     * Does nothing unless the player was flying. It restores the recorded no-gravity flag,
     * treating a missing value as false, and resets pose and dimensions. It stamps
     * RECENT_FLIGHT_TICK so the 80-tick fall protection counts from this stop.
     */
    private static void stopFlight(class_3222 player, boolean playSound) {
        UUID id = player.method_5667();
        if (!ACTIVE_FLIGHT.remove(id)) {
            return;
        }

        Boolean originalNoGravity = ORIGINAL_NO_GRAVITY.remove(id);
        Boolean originalVanillaFlying = ORIGINAL_VANILLA_FLYING.remove(id);
        ACTIVE_START_TICK.remove(id);
        LAST_STATUS_STATE.remove(id);
        player.method_18380(class_4050.field_18076);
        player.method_5875(originalNoGravity != null && originalNoGravity);
        // Vanilla flying is restored only for method_68878 players whose field_7478 permits it,
        // followed by method_7355.
        if (originalVanillaFlying != null && player.method_68878() && player.method_31549().field_7478) {
            player.method_31549().field_7479 = originalVanillaFlying;
            player.method_7355();
        }
        player.method_18382();
        RECENT_FLIGHT_TICK.put(id, player.field_6012);
        RECENT_FLIGHT_KNOCKBACK_TICK.remove(id);
        PENDING_FLIGHT_KNOCKBACK_IMPULSE.remove(id);

        if (playSound) {
            playHeldCoreSound(player, SytaRio.CORE_FLIGHT_STOP.get(), 0.45F, 1.38F);
        }
    }

    /**
     * Stops only after more than 5 ticks of flight, while grounded and not rising faster than
     * 0.02, so the initial lift-off from the ground is not treated as a landing.
     */
    private static boolean shouldStopOnLanding(class_3222 player) {
        int started = ACTIVE_START_TICK.getOrDefault(player.method_5667(), player.field_6012);
        return player.field_6012 - started > 5
                && player.method_24828()
                && player.method_18798().field_1351 <= 0.02D;
    }

    /**
     * Re-applies the start-of-flight overrides every tick, so other code switching on vanilla
     * flight, elytra or a crouch pose is undone.
     */
    private static void keepFlightApplied(class_3222 player) {
        forceStandingFlightPose(player);
        disableVanillaCreativeFlight(player);
        disableVanillaElytraFlight(player);
        player.method_5875(true);
        player.method_24830(false);
    }

    private static void disableVanillaCreativeFlight(class_3222 player) {
        if (player.method_31549().field_7479) {
            player.method_31549().field_7479 = false;
            player.method_7355();
        }
    }

    private static void disableVanillaElytraFlight(class_3222 player) {
        if (player.method_6128()) {
            player.method_66281();
        }
    }

    /**
     * Sets the field_18076 pose, then recomputes dimensions and the bounding box at the current
     * position, so the hitbox matches the pose.
     */
    private static void forceStandingFlightPose(class_3222 player) {
        player.method_18380(class_4050.field_18076);
        player.method_18382();
        player.method_5857(player.method_18377(class_4050.field_18076).method_30757(player.method_73189()));
    }

    /**
     * Clears tap tracking, the held-key flag and both status caches. Runtime heat and parachute
     * state are left alone.
     */
    private static void clearInputState(class_3222 player) {
        UUID id = player.method_5667();
        LAST_JUMP_TAP.remove(id);
        JUMP_TAP_COUNT.remove(id);
        JUMP_HELD.remove(id);
        LAST_STATUS_STATE.remove(id);
        HELD_ICE_PACK_STATUS.remove(id);
        HELD_ICE_PACK_STATUS_UNTIL.remove(id);
    }

    /**
     * Returns true when the canopy stays open this tick. Returns false when there is no canopy or
     * it was just closed, with sound and salvage, because a keep condition failed. Canopy state is
     * re-broadcast every 10 ticks so players who missed the first packet receive it.
     */
    private static boolean handleParachuteTick(class_3222 player) {
        ParachuteState state = ACTIVE_PARACHUTES.get(player.method_5667());
        if (state == null) {
            return false;
        }

        if (!canKeepParachuting(player, state)) {
            stopParachute(player, true);
            return false;
        }

        applyParachuteMotion(player, state);
        checkCloudCreeperAdvancement(player, state);
        // Set after changing motion here, just as applyControlledFlight does.
        player.field_6037 = true;
        if (player.field_6012 % 10 == 0) {
            syncParachuteState(player, true, state.color, state.unbound, state.jeb);
        }
        return true;
    }

    /**
     * Same checks as canDeployParachute minus the fall-speed, flight and canopy tests, so a canopy
     * that has slowed the fall stays open until landing or water.
     */
    private static boolean canKeepParachuting(class_3222 player, ParachuteState state) {
        return player.method_5805()
                && !player.method_7325()
                && !player.method_5765()
                && !player.method_6113()
                && !player.method_5799()
                && !player.method_5771()
                && !player.method_24828();
    }

    /**
     * Horizontal speed is damped more as the canopy opens, and steering thrust grows with
     * openness. Vertical speed is pulled toward the descent target. The last speed and open ticks
     * are stored for the damage model.
     */
    private static void applyParachuteMotion(class_3222 player, ParachuteState state) {
        int openTicks = player.field_6012 - state.deployedTick;
        double open = parachuteOpenAmount(openTicks);
        class_243 movement = player.method_18798();
        class_10185 input = player.method_63562();
        class_243 horizontalLook = horizontalLookFromYaw(player);
        // Perpendicular to the yaw look vector. comp_3162 adds along it and comp_3161 subtracts.
        class_243 right = new class_243(-horizontalLook.field_1350, 0.0D, horizontalLook.field_1352);
        class_243 previousHorizontal = new class_243(movement.field_1352, 0.0D, movement.field_1350);
        // Keeps 99.8% of horizontal speed per tick while closed and 95.5% when fully open.
        class_243 horizontal = previousHorizontal.method_1021(class_3532.method_16436(open, 0.998D, 0.955D));

        double steer = PARACHUTE_STEERING_THRUST * open;
        if (input.comp_3159()) {
            horizontal = horizontal.method_1019(horizontalLook.method_1021(steer));
        }
        if (input.comp_3160()) {
            horizontal = horizontal.method_1020(horizontalLook.method_1021(steer * 0.65D));
        }
        if (input.comp_3162()) {
            horizontal = horizontal.method_1019(right.method_1021(steer * 0.75D));
        }
        if (input.comp_3161()) {
            horizontal = horizontal.method_1020(right.method_1021(steer * 0.75D));
        }

        // Steering cannot push beyond 0.55. A faster carried-over speed is allowed but may shrink
        // by at least 0.5% per tick.
        double maxHorizontal = Math.max(PARACHUTE_MAX_STEERED_HORIZONTAL_SPEED, previousHorizontal.method_1033() * 0.995D);
        if (horizontal.method_1033() > maxHorizontal) {
            horizontal = horizontal.method_1029().method_1021(maxHorizontal);
        }

        // No vertical effect until the canopy starts opening. After that, response runs from 0.02
        // to 0.42. Falling faster than the target is blended toward it; for example, -1.0 at full
        // open becomes about -0.69. Slower falls or climbs are forced down to at least 0.143,
        // which is 55% of the target.
        double targetDescent = PARACHUTE_TARGET_DESCENT_SPEED - (input.comp_3164() ? 0.06D : 0.0D);
        double response = open <= 0.0D ? 0.0D : 0.020D + open * 0.400D;
        double y = movement.field_1351;
        if (response > 0.0D) {
            y = movement.field_1351 < targetDescent
                    ? class_3532.method_16436(response, movement.field_1351, targetDescent)
                    : Math.min(movement.field_1351, targetDescent * 0.55D);
        }
        player.method_18800(horizontal.field_1352, y, horizontal.field_1350);
        state.lastDownwardSpeed = Math.max(0.0D, -y);
        state.lastOpenTicks = openTicks;
        if (parachuteProtection(openTicks) >= 0.96F) {
            player.method_38785();
        }
    }

    /**
     * Requires a real descent of more than 0.08 per tick, a class_3218 level, the cloud height
     * band and a creeper cell at the player's position.
     */
    private static void checkCloudCreeperAdvancement(class_3222 player, ParachuteState state) {
        if (state.lastDownwardSpeed <= 0.08D || !(player.method_51469() instanceof class_3218 level)) {
            return;
        }

        if (isNearCloudLayer(player, level) && isNearCreeperCloud(player, level)) {
            awardAdvancement(player, AWW_MAN_ADVANCEMENT, AWW_MAN_CRITERION);
        }
    }

    /**
     * Missing advancements are skipped. Granting the named criterion is left to the advancement
     * tracker from method_14236.
     */
    private static void awardAdvancement(class_3222 player, class_2960 id, String criterion) {
        if (!(player.method_51469() instanceof class_3218 level)) {
            return;
        }

        class_8779 advancement = level.method_8503().method_3851().method_12896(id);
        if (advancement != null) {
            player.method_14236().method_12878(advancement, criterion);
        }
    }

    /**
     * Tests the player's middle height against the cloud slab from method_75728. For example,
     * clouds at 192 accept middle heights from 189.5 to 198.5.
     */
    private static boolean isNearCloudLayer(class_3222 player, class_3218 level) {
        int cloudColor = level.method_75728().method_75695(class_12206.field_64126, player.method_73189());
        // A zero top byte in the cloud color means clouds are not shown, so there is no layer to
        // match.
        if (cloudColor >>> 24 == 0) {
            return false;
        }

        double cloudHeight = level.method_75728().method_75695(class_12206.field_63748, player.method_73189());
        double y = player.method_23318() + player.method_17682() * 0.5D;
        return y >= cloudHeight - CLOUD_LAYER_TOLERANCE && y <= cloudHeight + CLOUD_THICKNESS + CLOUD_LAYER_TOLERANCE;
    }

    /**
     * Shifts X by game time mod 102400 times the scroll speed. 102400 × 0.03 is about 3072, one
     * full texture period, so the wrap keeps the offset small while barely moving the pattern.
     */
    private static boolean isNearCreeperCloud(class_3222 player, class_3218 level) {
        int cellX = cloudTextureCell(player.method_23317() + (level.method_75260() % 102400L) * CLOUD_X_SPEED, CLOUD_TEXTURE_WIDTH);
        int cellZ = cloudTextureCell(player.method_23321() + CLOUD_Z_OFFSET, CLOUD_TEXTURE_HEIGHT);
        return isInsideCreeperCloudTarget(cellX, cellZ);
    }

    /**
     * Wraps the coordinate into one 3072-block period, then divides by the cell size. For example,
     * -10 wraps to 3062 and gives cell 255.
     */
    private static int cloudTextureCell(double coordinate, int textureSize) {
        double period = textureSize * CLOUD_CELL_SIZE;
        double wrapped = coordinate - Math.floor(coordinate / period) * period;
        return class_3532.method_15357(wrapped / CLOUD_CELL_SIZE);
    }

    /**
     * Cells outside the 6 by 6 window fail quickly. Cell (128, 183), for instance, reads row 2,
     * column 3 of the mask.
     */
    private static boolean isInsideCreeperCloudTarget(int cellX, int cellZ) {
        int x = Math.floorMod(cellX, CLOUD_TEXTURE_WIDTH);
        int z = Math.floorMod(cellZ, CLOUD_TEXTURE_HEIGHT);
        if (x < CREEPER_HOLE_MIN_X || x > CREEPER_HOLE_MAX_X || z < CREEPER_HOLE_MIN_Z || z > CREEPER_HOLE_MAX_Z) {
            return false;
        }

        return CREEPER_HOLE_MASK[z - CREEPER_HOLE_MIN_Z].charAt(x - CREEPER_HOLE_MIN_X) == '#';
    }

    /**
     * Returns the largest of four candidate distances, capped at 180. The candidates come from
     * speed after protection, fall distance reduced by protection, a late-pull penalty and a
     * close-deploy penalty. For example, protection 0.5, speed 1.2, clearance 30, fall 20 and 20
     * open ticks give 3, 13.37, 5.37 and 3, so the result is 13.37.
     */
    private static double parachuteImpactDistance(float protection, double downwardSpeed, int deployClearance, double fallDistance, int openTicks) {
        if (protection >= 0.96F && downwardSpeed <= PARACHUTE_SAFE_IMPACT_SPEED) {
            return 0.0D;
        }

        double actualFallDistance = Math.max(0.0D, fallDistance);
        double speedDangerDistance = 3.0D + Math.max(0.0D, downwardSpeed - PARACHUTE_SAFE_IMPACT_SPEED) * PARACHUTE_SPEED_TO_FALL_DISTANCE;
        double dangerDistance = Math.max(actualFallDistance, speedDangerDistance);
        double protectedSpeed = Math.max(0.0D, downwardSpeed - protection * 0.65D);
        double speedBasedDistance = 3.0D + Math.max(0.0D, protectedSpeed - PARACHUTE_SAFE_IMPACT_SPEED) * PARACHUTE_SPEED_TO_FALL_DISTANCE;
        double fallBasedDistance = 3.0D + Math.max(0.0D, actualFallDistance - 3.0D) * (1.0D - protection * PARACHUTE_FALL_DISTANCE_PROTECTION);
        // Scales both penalties by fall severity, derived from the larger of real fall distance
        // and speed-based danger: 0 at 12 blocks or less, 1 at 44 or more.
        double severeFall = class_3532.method_15350((dangerDistance - PARACHUTE_SEVERE_FALL_START_DISTANCE)
                / (PARACHUTE_SEVERE_FALL_FULL_DISTANCE - PARACHUTE_SEVERE_FALL_START_DISTANCE), 0.0D, 1.0D);
        // A pull at tick 0 gives latePull 1. At tick 20 it is 16/36, about 0.44, adding 0.198 × 48
        // × severity blocks.
        double latePull = class_3532.method_15350((PARACHUTE_SAFE_OPEN_TICKS - openTicks) / (double) PARACHUTE_SAFE_OPEN_TICKS, 0.0D, 1.0D);
        double latePullDistance = 3.0D + latePull * latePull * PARACHUTE_LATE_PULL_FALL_DISTANCE * severeFall;
        // Zero at 12 blocks of clearance or more and 1 at 1 block. For example, clearance 2 gives
        // 0.909, squared about 0.826; with full severity that adds about 215 blocks, which is then
        // capped at 180.
        double closeDeploy = class_3532.method_15350((PARACHUTE_CLOSE_DEPLOY_DISTANCE - deployClearance)
                / (PARACHUTE_CLOSE_DEPLOY_DISTANCE - 1.0D), 0.0D, 1.0D);
        double closeDeployDistance = 3.0D + Math.pow(closeDeploy, 2.0D) * PARACHUTE_CLOSE_DEPLOY_FALL_DISTANCE * severeFall;
        return Math.min(Math.max(
                Math.max(
                        Math.max(speedBasedDistance, fallBasedDistance),
                        latePullDistance),
                closeDeployDistance), PARACHUTE_MAX_IMPACT_FALL_DISTANCE);
    }

    /**
     * The two-argument form drops salvage when the state allows it. onPlayerLoggedOut uses the
     * three-argument form to skip it.
     */
    private static void stopParachute(class_3222 player, boolean playSound) {
        stopParachute(player, playSound, true);
    }

    /**
     * Does nothing when no canopy is open. A grounded stop keeps an 8-tick snapshot for the fall
     * damage that may follow this tick. Every stop broadcasts the closed state, with color
     * field_7952 and both flags false.
     */
    private static void stopParachute(class_3222 player, boolean playSound, boolean dropSalvage) {
        UUID id = player.method_5667();
        ParachuteState state = ACTIVE_PARACHUTES.remove(id);
        if (state == null) {
            return;
        }

        if (player.method_24828()) {
            // Takes the larger of the stored and elapsed open time, in case motion was skipped on
            // the final ticks.
            int openTicks = Math.max(state.lastOpenTicks, player.field_6012 - state.deployedTick);
            RECENT_PARACHUTE_LANDINGS.put(id, new ParachuteLandingState(
                    openTicks,
                    state.lastDownwardSpeed,
                    state.deployClearance,
                    state.deployFallDistance,
                    player.field_6012 + PARACHUTE_LANDING_GRACE_TICKS
            ));
        }
        if (dropSalvage && state.dropsSalvage) {
            dropParachuteSalvage(player, state.color, state.jeb);
        }
        syncParachuteState(player, false, class_1767.field_7952, false, false);
        if (playSound) {
            playParachuteReleaseSound(player);
        }
    }

    private static void playParachuteReleaseSound(class_3222 player) {
        player.method_51469().method_43128(
                null,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                SytaRio.PARACHUTE_RELEASE_FABRIC.get(),
                class_3419.field_15248,
                0.32F,
                0.78F
        );
        player.method_51469().method_43128(
                null,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                SytaRio.PARACHUTE_RELEASE_RIGGING.get(),
                class_3419.field_15248,
                0.42F,
                1.08F
        );
    }

    /**
     * Drops 0 to 2 distinct items drawn without replacement from an eight-stack list. Each drop
     * starts 0.35 above the player with a random outward speed of 0.08 to 0.12, plus 12% of the
     * player's horizontal motion. Nothing drops outside a class_3218 level.
     */
    private static void dropParachuteSalvage(class_3222 player, class_1767 color, boolean randomWool) {
        if (!(player.method_51469() instanceof class_3218 level)) {
            return;
        }

        int dropCount = parachuteSalvageDropCount(player);
        List<class_1799> salvage = parachuteRecipeSalvage(player, color, randomWool);
        for (int dropIndex = 0; dropIndex < dropCount && !salvage.isEmpty(); dropIndex++) {
            class_1799 drop = salvage.remove(player.method_59922().method_43048(salvage.size()));
            class_1542 itemEntity = new class_1542(level, player.method_23317(), player.method_23318() + 0.35D, player.method_23321(), drop);
            double angle = player.method_59922().method_43058() * Math.PI * 2.0D;
            double speed = 0.08D + player.method_59922().method_43058() * 0.04D;
            itemEntity.method_18800(
                    Math.cos(angle) * speed + player.method_18798().field_1352 * 0.12D,
                    0.08D + player.method_59922().method_43058() * 0.05D,
                    Math.sin(angle) * speed + player.method_18798().field_1350 * 0.12D
            );
            itemEntity.method_6988();
            level.method_8649(itemEntity);
        }
    }

    /**
     * The roll gives 0 drops for 0 to 9 (10%), 2 for 10 to 29 (20%) and 1 otherwise (70%).
     */
    private static int parachuteSalvageDropCount(class_3222 player) {
        int roll = player.method_59922().method_43048(100);
        if (roll < 10) {
            return 0;
        }
        if (roll < 30) {
            return 2;
        }
        return 1;
    }

    /**
     * Builds eight single stacks: two of field_8407, three wool, two of field_8276 and one of
     * field_8600. Each wool color is chosen separately, so a jeb canopy can yield mixed colors.
     */
    private static List<class_1799> parachuteRecipeSalvage(class_3222 player, class_1767 color, boolean randomWool) {
        List<class_1799> salvage = new ArrayList<>(8);
        salvage.add(new class_1799(class_1802.field_8407));
        salvage.add(new class_1799(parachuteWoolItem(salvageWoolColor(player, color, randomWool))));
        salvage.add(new class_1799(class_1802.field_8407));
        salvage.add(new class_1799(parachuteWoolItem(salvageWoolColor(player, color, randomWool))));
        salvage.add(new class_1799(parachuteWoolItem(salvageWoolColor(player, color, randomWool))));
        salvage.add(new class_1799(class_1802.field_8276));
        salvage.add(new class_1799(class_1802.field_8600));
        salvage.add(new class_1799(class_1802.field_8276));
        return salvage;
    }

    private static class_1767 salvageWoolColor(class_3222 player, class_1767 color, boolean randomWool) {
        if (!randomWool) {
            return color;
        }

        class_1767[] colors = class_1767.values();
        return colors[player.method_59922().method_43048(colors.length)];
    }

    /**
     * The switch expression has no default, so it compiles only because every dye constant is
     * listed. A new constant would break the build rather than fall through.
     */
    private static class_1792 parachuteWoolItem(class_1767 color) {
        return switch (color) {
            case field_7952 -> class_1802.field_19044;
            case field_7946 -> class_1802.field_19045;
            case field_7958 -> class_1802.field_19046;
            case field_7951 -> class_1802.field_19047;
            case field_7947 -> class_1802.field_19048;
            case field_7961 -> class_1802.field_19049;
            case field_7954 -> class_1802.field_19050;
            case field_7944 -> class_1802.field_19051;
            case field_7967 -> class_1802.field_19052;
            case field_7955 -> class_1802.field_19053;
            case field_7945 -> class_1802.field_19054;
            case field_7966 -> class_1802.field_19055;
            case field_7957 -> class_1802.field_19056;
            case field_7942 -> class_1802.field_19057;
            case field_7964 -> class_1802.field_19058;
            case field_7963 -> class_1802.field_19059;
        };
    }

    /**
     * Sends the canopy state of this player, by entity id, to every player in method_18456, the
     * player included.
     */
    private static void syncParachuteState(class_3222 player, boolean active, class_1767 color, boolean unbound, boolean jeb) {
        if (!(player.method_51469() instanceof class_3218 level)) {
            return;
        }

        for (class_3222 trackingPlayer : level.method_18456()) {
            SytaRioNetwork.sendToPlayer(
                    trackingPlayer,
                    new SytaRioNetwork.SyncParachutePayload(player.method_5628(), active, color, unbound, jeb)
            );
        }
    }

    /**
     * Looks up or creates the live state for this player and core id. A core with an empty id gets
     * a fresh state built from the stack that is not stored. A stored entry whose item no longer
     * matches the stack's item is rebuilt from the stack.
     */
    private static CoreState runtimeCoreState(class_3222 player, class_1799 core) {
        String key = SytaRio.getCoreId(core);
        if (key.isEmpty()) {
            return newCoreState(core);
        }

        Map<String, CoreState> playerStates = RUNTIME_CORES.computeIfAbsent(player.method_5667(), ignored -> new HashMap<>());
        CoreState state = playerStates.get(key);
        if (state == null || state.item != core.method_7909()) {
            state = newCoreState(core);
            playerStates.put(key, state);
        }
        return state;
    }

    /**
     * Copies heat, overheat, boost and ice pack uses from the stack, with heat and uses clamped by
     * the constructor. A core without heat, or at or below the restart heat, starts not overheated
     * with the ready sound counted as played.
     */
    private static CoreState newCoreState(class_1799 core) {
        CoreState state = new CoreState(core.method_7909(), SytaRio.getHeat(core), SytaRio.isOverheated(core), SytaRio.isBoostEnabled(core), false, SytaRio.getIcePackUses(core));
        if (!SytaRio.usesHeat(core) || state.heat <= SytaRio.OVERHEAT_RESTART_HEAT) {
            state.overheated = false;
            state.readySoundPlayed = true;
        }
        return state;
    }

    private static boolean isBoostEnabled(class_3222 player, class_1799 core) {
        return SytaRio.isFlightCore(core) && runtimeCoreState(player, core).boostEnabled;
    }

    private static int runtimeHeat(class_3222 player, class_1799 core) {
        return SytaRio.usesHeat(core) ? runtimeCoreState(player, core).heat : 0;
    }

    private static boolean isOverheated(class_3222 player, class_1799 core) {
        return SytaRio.usesHeat(core) && runtimeCoreState(player, core).overheated;
    }

    /**
     * Writes live state onto every core in the inventory and the carried stack, and sets the
     * flight-active flag only on the held core when flying. If anything changed, method_5431 is
     * called on the inventory and method_7623 on the menu in field_7512.
     */
    private static void persistCarriedRuntimeState(class_3222 player) {
        Map<String, CoreState> playerStates = RUNTIME_CORES.get(player.method_5667());
        boolean active = ACTIVE_FLIGHT.contains(player.method_5667());
        boolean changed = false;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            changed |= persistCoreStackRuntimeState(player, player.method_31548().method_5438(i), playerStates, active);
        }

        changed |= persistCoreStackRuntimeState(player, player.field_7512.method_34255(), playerStates, active);
        if (changed) {
            player.method_31548().method_5431();
            player.field_7512.method_7623();
        }
    }

    /**
     * A stale entry for a different item is ignored rather than written. The flight-active flag is
     * compared by stack identity with the held core, so every other core is cleared and at most
     * one resumes on join.
     */
    private static boolean persistCoreStackRuntimeState(class_3222 player, class_1799 stack, Map<String, CoreState> playerStates, boolean active) {
        if (!SytaRio.isFlightCore(stack)) {
            return false;
        }

        boolean changed = false;
        String key = SytaRio.getCoreId(stack);
        CoreState state = playerStates == null || key.isEmpty() ? null : playerStates.get(key);
        if (state != null && state.item != stack.method_7909()) {
            state = null;
        }
        if (state != null) {
            changed |= writeRuntimeCoreStateToStack(stack, state);
        }

        boolean activeStack = active && SytaRio.getHeldFlightCore(player) == stack;
        if (SytaRio.isFlightActive(stack) != activeStack) {
            SytaRio.setFlightActive(stack, activeStack);
            changed = true;
        }

        return changed;
    }

    /**
     * Sends heat, boost and overheat for the core to its owner only. The slot is found by
     * identity, or -1 when the core is the carried stack. A core in neither place sends nothing.
     */
    private static void syncCoreState(class_3222 player, class_1799 core) {
        if (!SytaRio.isFlightCore(core)) {
            return;
        }

        CoreState state = runtimeCoreState(player, core);
        int slot = inventorySlotOf(player, core);
        if (slot >= 0) {
            SytaRioNetwork.sendToPlayer(player, new SytaRioNetwork.SyncCoreStatePayload(slot, state.heat, state.boostEnabled, state.overheated));
        } else if (player.field_7512.method_34255() == core) {
            SytaRioNetwork.sendToPlayer(player, new SytaRioNetwork.SyncCoreStatePayload(-1, state.heat, state.boostEnabled, state.overheated));
        }
    }

    private static void syncCarriedCoreBars(class_3222 player) {
        syncCarriedCoreBars(player, false);
    }

    /**
     * Without force, sends only on ticks that are multiples of 10.
     */
    private static void syncCarriedCoreBars(class_3222 player, boolean force) {
        forEachPlayerCoreStack(player, stack -> {
            if (force || player.field_6012 % 10 == 0) {
                syncCoreState(player, stack);
            }
        });
    }

    /**
     * Only differing fields are written, and the return tells callers whether to refresh the
     * stack. Heat, overheat and ice pack uses are written only for cores that use heat.
     */
    private static boolean writeRuntimeCoreStateToStack(class_1799 stack, CoreState state) {
        boolean changed = false;
        if (SytaRio.isBoostEnabled(stack) != state.boostEnabled) {
            SytaRio.setBoostEnabled(stack, state.boostEnabled);
            changed = true;
        }
        if (SytaRio.usesHeat(stack)) {
            if (SytaRio.getHeat(stack) != state.heat) {
                SytaRio.setHeat(stack, state.heat);
                changed = true;
            }
            if (SytaRio.isOverheated(stack) != state.overheated) {
                SytaRio.setOverheated(stack, state.overheated);
                changed = true;
            }
            if (SytaRio.getIcePackUses(stack) != state.icePacksUsed) {
                SytaRio.setIcePackUses(stack, state.icePacksUsed);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Visits inventory cores, then the carried stack unless that same stack object is also in the
     * inventory, so no core is visited twice.
     */
    private static void forEachPlayerCoreStack(class_3222 player, Consumer<class_1799> consumer) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (SytaRio.isFlightCore(stack)) {
                consumer.accept(stack);
            }
        }

        class_1799 carried = player.field_7512.method_34255();
        if (SytaRio.isFlightCore(carried) && inventorySlotOf(player, carried) < 0) {
            consumer.accept(carried);
        }
    }

    /**
     * Identity search, so two equal but separate stacks are told apart.
     */
    private static int inventorySlotOf(class_3222 player, class_1799 core) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i) == core) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds this tick's heat gain. Returns true only when heat hit the maximum, after the core is
     * marked overheated, flight is stopped and knockback is cleared, so the caller skips motion.
     */
    private static boolean heatActiveCore(class_3222 player, class_1799 core, boolean boosting) {
        if (!SytaRio.usesHeat(core)) {
            return false;
        }

        double gain = heatGainThisTick(core, boosting);
        if (gain <= 0.0D) {
            return false;
        }

        CoreState state = runtimeCoreState(player, core);
        state.heatRemainder += gain;
        // Fractions are carried over between ticks. For example, a gain of 0.5 adds 1 heat every
        // second tick.
        int wholeHeat = (int) state.heatRemainder;
        if (wholeHeat <= 0) {
            return false;
        }

        state.heatRemainder -= wholeHeat;
        int previousHeat = state.heat;
        state.heat = class_3532.method_15340(state.heat + wholeHeat, 0, SytaRio.MAX_HEAT);
        // Plays the warning once per rise across 900. The flag re-arms at 820 or below.
        if (!state.heatWarningPlayed && previousHeat < HEAT_WARNING_THRESHOLD && state.heat >= HEAT_WARNING_THRESHOLD) {
            state.heatWarningPlayed = true;
            displayHeatWarningStatus(player, core, state.boostEnabled);
            playCoreSound(player, core, SytaRio.CORE_HEAT_WARNING_PRIMARY.get(), 0.85F, 0.62F);
            playCoreSound(player, core, SytaRio.CORE_HEAT_WARNING_SECONDARY.get(), 0.45F, 1.55F);
            spawnHeatWarningParticles(player, core);
        }
        if (state.heat < SytaRio.MAX_HEAT) {
            return false;
        }

        state.heat = SytaRio.MAX_HEAT;
        state.heatRemainder = 0.0D;
        state.overheated = true;
        state.readySoundPlayed = false;
        // A 28-block clearance or more at the moment of overheat grants the Houston advancement.
        if (groundClearance(player, ALTITUDE_SCAN_DISTANCE) >= LETHAL_OVERHEAT_CLEARANCE) {
            awardAdvancement(player, HOUSTON_ADVANCEMENT, HOUSTON_CRITERION);
        }
        displayOverheatedCoreStatus(player, core, state.boostEnabled);
        playCoreSound(player, core, SytaRio.CORE_OVERHEAT_PRIMARY.get(), 0.78F, 0.62F);
        playCoreSound(player, core, SytaRio.CORE_OVERHEAT_SECONDARY.get(), 0.45F, 0.78F);
        syncCoreState(player, core);
        stopFlight(player, false);
        RECENT_FLIGHT_KNOCKBACK_TICK.remove(player.method_5667());
        PENDING_FLIGHT_KNOCKBACK_IMPULSE.remove(player.method_5667());
        return true;
    }

    /**
     * Base cores gain 1 per tick and perfect cores 0.5, scaled by speed over default speed.
     * Boosting adds 2 (perfect: 1.5) times boost percent over default. For example, a base core at
     * default settings boosting gains 3 per tick.
     */
    private static double heatGainThisTick(class_1799 core, boolean boosting) {
        double normalRate = SytaRio.isPerfectFlightCore(core) ? 0.5D : 1.0D;
        double boostExtraRate = SytaRio.isPerfectFlightCore(core) ? 1.5D : 2.0D;
        double speedScale = SytaRio.getSpeedBps(core) / (double) SytaRio.defaultSpeedBps(core);
        if (!boosting) {
            return normalRate * speedScale;
        }

        int defaultBoost = Math.max(1, SytaRio.defaultBoostPercent(core));
        double boostScale = SytaRio.getBoostPercent(core) / (double) defaultBoost;
        return (normalRate + boostExtraRate * boostScale) * speedScale;
    }

    /**
     * Passive cooling per tick: 3 for perfect cores and 2 for the rest.
     */
    private static double heatCoolingThisTick(class_3222 player, class_1799 core, CoreState state) {
        return SytaRio.isPerfectFlightCore(core) ? 3.0D : 2.0D;
    }

    /**
     * Cools every carried heat core while the player may cool. Otherwise only the fractional carry
     * is dropped. Every core, heat-using or not, is synced on ticks that are multiples of 10.
     */
    private static void coolCarriedFlightCores(class_3222 player) {
        boolean canCool = canCoolCarriedFlightCores(player);
        forEachPlayerCoreStack(player, stack -> {
            if (SytaRio.usesHeat(stack)) {
                if (canCool) {
                    coolCore(player, stack);
                } else {
                    pauseCoreCooling(player, stack);
                }
            }
            if (player.field_6012 % 10 == 0) {
                syncCoreState(player, stack);
            }
        });
    }

    private static void updateCoolingGroundState(class_3222 player) {
        if (player.method_24828()) {
            RECENT_COOLING_GROUND_TICK.put(player.method_5667(), player.field_6012);
        }
    }

    /**
     * Grounded players always cool. Airborne players cool only within 10 ticks of their last
     * grounded tick and with ground at most 4 blocks down.
     */
    private static boolean canCoolCarriedFlightCores(class_3222 player) {
        if (player.method_24828()) {
            return true;
        }

        Integer groundedTick = RECENT_COOLING_GROUND_TICK.get(player.method_5667());
        if (groundedTick == null || player.field_6012 - groundedTick > COOLING_GROUNDED_GRACE_TICKS) {
            return false;
        }

        return groundClearance(player, COOLING_GROUND_SCAN_DISTANCE) <= COOLING_GROUND_SCAN_DISTANCE;
    }

    private static void pauseCoreCooling(class_3222 player, class_1799 stack) {
        CoreState state = runtimeCoreState(player, stack);
        if (state.coolingRemainder > 0.0D) {
            state.coolingRemainder = 0.0D;
        }
    }

    /**
     * At zero heat, the ice pack count resets and the menu is refreshed. Otherwise heat falls by
     * whole units from the carry. Crossing the restart heat clears the overheat and plays the
     * ready sound once; the ready line appears only for the held core.
     */
    private static void coolCore(class_3222 player, class_1799 stack) {
        CoreState state = runtimeCoreState(player, stack);
        if (state.heat <= 0) {
            if (resetIcePackCycle(stack, state)) {
                player.method_31548().method_5431();
                player.field_7512.method_7623();
            }
            return;
        }

        state.coolingRemainder += heatCoolingThisTick(player, stack, state);
        int wholeCooling = (int) state.coolingRemainder;
        if (wholeCooling <= 0) {
            return;
        }

        state.coolingRemainder -= wholeCooling;
        int previousHeat = state.heat;
        state.heat = class_3532.method_15340(state.heat - wholeCooling, 0, SytaRio.MAX_HEAT);
        if (state.heat <= 0) {
            state.coolingRemainder = 0.0D;
            resetIcePackCycle(stack, state);
        }
        if (state.heat <= HEAT_WARNING_RESET) {
            state.heatWarningPlayed = false;
        }
        if (state.overheated && previousHeat > SytaRio.OVERHEAT_RESTART_HEAT && state.heat <= SytaRio.OVERHEAT_RESTART_HEAT) {
            state.overheated = false;
            if (!state.readySoundPlayed) {
                playCoreSound(player, stack, SytaRio.CORE_READY_PRIMARY.get(), 0.65F, 1.45F);
                playCoreSound(player, stack, SytaRio.CORE_READY_SECONDARY.get(), 0.45F, 1.2F);
                state.readySoundPlayed = true;
            }
            if (SytaRio.getHeldFlightCore(player) == stack) {
                displayReadyStatus(player, state.heat);
            }
        }
        // Syncs every 5 ticks, at zero heat and on the tick heat crosses the restart heat, so the
        // client bar sees those two moments exactly.
        if (player.field_6012 % 5 == 0 || state.heat == 0 || (previousHeat > SytaRio.OVERHEAT_RESTART_HEAT && state.heat <= SytaRio.OVERHEAT_RESTART_HEAT)) {
            syncCoreState(player, stack);
        }
    }

    /**
     * Cools the stack's stored heat directly, by 2 or 3 per call. The ice pack count resets once
     * heat is zero. Returns whether the stack changed.
     */
    private static boolean coolStandaloneCore(class_1799 stack) {
        if (!SytaRio.usesHeat(stack)) {
            return false;
        }

        int previousHeat = SytaRio.getHeat(stack);
        boolean changed = false;
        if (previousHeat > 0) {
            int cooling = SytaRio.isPerfectFlightCore(stack) ? 3 : 2;
            int nextHeat = SytaRio.setHeat(stack, previousHeat - cooling);
            changed = nextHeat != previousHeat;
        }

        if (SytaRio.getHeat(stack) <= 0 && SytaRio.getIcePackUses(stack) > 0) {
            SytaRio.setIcePackUses(stack, 0);
            changed = true;
        }

        return changed;
    }

    /**
     * Removes this core id from every player's map, not just one player's. A blank id is ignored.
     */
    private static void forgetRuntimeCoreState(class_1799 stack) {
        if (!SytaRio.isFlightCore(stack)) {
            return;
        }

        String key = stack.method_58695(SytaRio.CORE_ID.get(), "");
        if (key.isBlank()) {
            return;
        }

        RUNTIME_CORES.values().forEach(states -> states.remove(key));
    }

    /**
     * Returns true only when the count actually changed, letting callers skip a menu refresh.
     */
    private static boolean resetIcePackCycle(class_1799 stack, CoreState state) {
        if (state.icePacksUsed <= 0) {
            return false;
        }

        state.icePacksUsed = 0;
        SytaRio.setIcePackUses(stack, 0);
        return true;
    }

    private static boolean hasFlightInput(class_10185 input) {
        return input.comp_3159() || input.comp_3160() || input.comp_3161() || input.comp_3162() || input.comp_3163() || input.comp_3164();
    }

    /**
     * Queued knockback is added first, and the slide factor loosens drag and weakens thrust while
     * it lasts. Input adds thrust along the full look, yaw-based sideways and vertical directions.
     * No input applies hover damping. The result is altitude-limited for base cores, capped in
     * horizontal speed and clamped vertically.
     */
    private static void applyControlledFlight(class_3222 player, FlightProfile profile, class_10185 input, boolean boosting) {
        class_243 rawMovement = player.method_18798();
        class_243 queuedKnockback = consumeFlightKnockbackImpulse(player);
        class_243 movement = queuedKnockback.method_1027() > 0.00001D ? rawMovement.method_1019(queuedKnockback) : rawMovement;
        double knockbackSlide = flightKnockbackSlide(player);
        class_243 look = player.method_5720();
        class_243 fullLook = look.method_1027() > 0.0001D ? look.method_1029() : class_243.field_1353;
        class_243 horizontalLook = horizontalLookFromYaw(player);
        class_243 right = new class_243(-horizontalLook.field_1350, 0.0D, horizontalLook.field_1352);

        boolean steering = input.comp_3159() || input.comp_3160() || input.comp_3161() || input.comp_3162();
        boolean verticalInput = input.comp_3163() || input.comp_3164();
        boolean hasFlightInput = steering || verticalInput;
        class_243 next;
        if (hasFlightInput) {
            // With slide 1, drag moves 75% of the way from 0.967 to 0.988, about 0.983, and thrust
            // is scaled to 45%.
            double drag = class_3532.method_16436(knockbackSlide * 0.75D, INPUT_DRAG, 0.988D);
            double inputRecovery = 1.0D - knockbackSlide * 0.55D;
            next = movement.method_1021(drag);

            double thrustMultiplier = (boosting ? profile.boostAccelerationMultiplier() : 1.0D) * inputRecovery;
            if (input.comp_3159()) {
                next = next.method_1019(fullLook.method_1021(profile.forwardThrust() * thrustMultiplier));
            }
            if (input.comp_3160()) {
                // Backing off while still moving forward faster than 0.02 along the look uses
                // brake thrust. Otherwise reverse thrust accelerates backwards.
                double forwardSpeed = movement.method_1026(fullLook);
                if (forwardSpeed > 0.02D) {
                    next = next.method_1020(fullLook.method_1021(profile.brakeThrust() * thrustMultiplier));
                } else {
                    next = next.method_1020(fullLook.method_1021(profile.reverseThrust() * thrustMultiplier));
                }
            }
            if (input.comp_3162()) {
                next = next.method_1019(right.method_1021(profile.strafeThrust() * thrustMultiplier));
            }
            if (input.comp_3161()) {
                next = next.method_1020(right.method_1021(profile.strafeThrust() * thrustMultiplier));
            }
            if (input.comp_3163()) {
                next = next.method_1031(0.0D, profile.verticalThrust() * (boosting ? profile.boostAccelerationMultiplier() : 1.0D), 0.0D);
            }
            if (input.comp_3164()) {
                next = next.method_1031(0.0D, -profile.verticalThrust() * (boosting ? profile.boostAccelerationMultiplier() : 1.0D), 0.0D);
            }

            // Above a speed of about 0.35 (squared 0.12), the velocity is turned toward the look
            // direction while keeping its magnitude, with boost using the stronger steering.
            if (input.comp_3159() && next.method_1027() > 0.12D) {
                class_243 desired = fullLook.method_1021(next.method_1033());
                next = next.method_35590(desired, (boosting ? profile.boostSteering() : profile.steering()) * inputRecovery);
            } else if (input.comp_3160() && next.method_1027() > 0.12D) {
                class_243 desired = fullLook.method_1021(-next.method_1033());
                next = next.method_35590(desired, profile.steering() * 0.80D * inputRecovery);
            }
        } else {
            // Example: vertical speed -0.5 with no slide becomes -0.32. A fresh slide keeps 98.5%
            // of horizontal speed and cuts hover response to 18%.
            double horizontalDrag = class_3532.method_16436(knockbackSlide, IDLE_HORIZONTAL_DRAG, 0.985D);
            double hoverResponse = HOVER_RESPONSE * (1.0D - knockbackSlide * 0.82D);
            next = new class_243(
                    movement.field_1352 * horizontalDrag,
                    movement.field_1351 + (0.0D - movement.field_1351) * hoverResponse,
                    movement.field_1350 * horizontalDrag
            );
        }

        if (profile.limitedHeight()) {
            next = applyAltitudeLimit(player, next);
        }

        double maxHorizontalSpeed = maxAllowedHorizontalSpeed(profile, input, boosting);
        // During the slide the cap rises above the current horizontal speed, so queued knockback
        // is not clipped away at once.
        if (knockbackSlide > 0.0D) {
            maxHorizontalSpeed = Math.max(maxHorizontalSpeed, movement.method_37267() + 0.35D + knockbackSlide * 1.20D);
        }
        double horizontalSpeed = next.method_37267();
        if (horizontalSpeed > maxHorizontalSpeed) {
            double scale = maxHorizontalSpeed / horizontalSpeed;
            next = new class_243(next.field_1352 * scale, next.field_1351, next.field_1350 * scale);
        }

        next = new class_243(
                next.field_1352,
                class_3532.method_15350(next.field_1351, boosting ? profile.boostMaxDownwardSpeed() : profile.maxDownwardSpeed(), boosting ? profile.boostMaxUpwardSpeed() : profile.maxUpwardSpeed()),
                next.field_1350
        );
        player.method_18799(next);
        player.field_6037 = true;
    }

    /**
     * Takes and removes the pending impulse, so each queued hit is applied once.
     */
    private static class_243 consumeFlightKnockbackImpulse(class_3222 player) {
        class_243 impulse = PENDING_FLIGHT_KNOCKBACK_IMPULSE.remove(player.method_5667());
        return impulse == null ? class_243.field_1353 : impulse;
    }

    /**
     * Decays quadratically over 24 ticks. Six ticks after a hit, 0.75² gives 0.5625, and the entry
     * is dropped once the window passes.
     */
    private static double flightKnockbackSlide(class_3222 player) {
        UUID id = player.method_5667();
        Integer tick = RECENT_FLIGHT_KNOCKBACK_TICK.get(id);
        if (tick == null) {
            return 0.0D;
        }

        int elapsed = player.field_6012 - tick;
        if (elapsed > FLIGHT_KNOCKBACK_SLIDE_TICKS) {
            RECENT_FLIGHT_KNOCKBACK_TICK.remove(id);
            return 0.0D;
        }

        double remaining = 1.0D - elapsed / (double) FLIGHT_KNOCKBACK_SLIDE_TICKS;
        return remaining * remaining;
    }

    /**
     * Uses the largest cap among the pressed directions, falling back to the strafe cap with no
     * horizontal key.
     */
    private static double maxAllowedHorizontalSpeed(FlightProfile profile, class_10185 input, boolean boosting) {
        double maxSpeed = boosting ? profile.boostStrafeMaxSpeed() : profile.strafeMaxSpeed();
        if (input.comp_3159()) {
            maxSpeed = Math.max(maxSpeed, boosting ? profile.boostForwardMaxSpeed() : profile.forwardMaxSpeed());
        }
        if (input.comp_3160()) {
            maxSpeed = Math.max(maxSpeed, boosting ? profile.boostReverseMaxSpeed() : profile.reverseMaxSpeed());
        }
        if (input.comp_3161() || input.comp_3162()) {
            maxSpeed = Math.max(maxSpeed, boosting ? profile.boostStrafeMaxSpeed() : profile.strafeMaxSpeed());
        }
        return maxSpeed;
    }

    /**
     * Untouched at 56 blocks of clearance or below. Upward speed is scaled by (64 - clearance)/8,
     * which is 0.5 at 60 and 0 at 64. Above 64, an extra sink of 0.035 + 0.008 per block over is
     * applied, capped at 0.24; for example, 70 gives 0.083.
     */
    private static class_243 applyAltitudeLimit(class_3222 player, class_243 movement) {
        int clearance = groundClearance(player, ALTITUDE_SCAN_DISTANCE);
        if (clearance <= BASE_ALTITUDE_SOFT_START) {
            return movement;
        }

        double y = movement.field_1351;
        double upwardFactor = class_3532.method_15350((BASE_ALTITUDE_LIMIT - clearance) / 8.0D, 0.0D, 1.0D);
        if (y > 0.0D) {
            y *= upwardFactor;
        }

        if (clearance > BASE_ALTITUDE_LIMIT) {
            double over = clearance - BASE_ALTITUDE_LIMIT;
            y -= class_3532.method_15350(0.035D + over * 0.008D, 0.035D, 0.24D);
        }

        return new class_243(movement.field_1352, y, movement.field_1350);
    }

    /**
     * Protection needs a held core and a flight tick within the last 80 ticks.
     */
    private static boolean hasFlightFallProtection(class_3222 player) {
        class_1799 heldCore = SytaRio.getHeldFlightCore(player);
        Integer flightTick = RECENT_FLIGHT_TICK.get(player.method_5667());
        boolean recentFlight = flightTick != null && player.field_6012 - flightTick <= RECENT_FLIGHT_FALL_PROTECTION_TICKS;
        return !heldCore.method_7960() && recentFlight;
    }

    /**
     * Counts from 1 block down from method_24515 to the first position with a non-empty shape. It
     * returns maxDistance + 1 when none is found.
     */
    private static int groundClearance(class_3222 player, int maxDistance) {
        class_2338 base = player.method_24515();
        for (int distance = 1; distance <= maxDistance; distance++) {
            class_2338 pos = base.method_10087(distance);
            if (!player.method_51469().method_8320(pos).method_26220(player.method_51469(), pos).method_1110()) {
                return distance;
            }
        }
        return maxDistance + 1;
    }

    /**
     * These effects are skipped when the core has particles off or the level is not a class_3218.
     */
    private static void spawnHeatWarningParticles(class_3222 player, class_1799 core) {
        if (!SytaRio.areParticlesEnabled(core) || !(player.method_51469() instanceof class_3218 level)) {
            return;
        }

        class_243 center = player.method_73189().method_1031(0.0D, 0.9D, 0.0D);
        level.method_65096(class_2398.field_11251, center.field_1352, center.field_1351, center.field_1350, 5, 0.16D, 0.12D, 0.16D, 0.01D);
        level.method_65096(class_2398.field_29644, center.field_1352, center.field_1351, center.field_1350, 4, 0.18D, 0.12D, 0.18D, 0.03D);
    }

    private static void spawnStartBurst(class_3222 player, class_1799 core) {
        if (!SytaRio.areParticlesEnabled(core) || !(player.method_51469() instanceof class_3218 level)) {
            return;
        }

        class_243 center = player.method_73189().method_1031(0.0D, 0.7D, 0.0D);
        level.method_65096(class_2398.field_29644, center.field_1352, center.field_1351, center.field_1350, 12, 0.25D, 0.20D, 0.25D, 0.045D);
        level.method_65096(class_2398.field_11204, center.field_1352, center.field_1351 - 0.2D, center.field_1350, 5, 0.18D, 0.08D, 0.18D, 0.018D);
    }

    private static void spawnIcePackEffects(class_3222 player, class_1799 core) {
        if (!SytaRio.areParticlesEnabled(core) || !(player.method_51469() instanceof class_3218 level)) {
            return;
        }

        class_243 center = player.method_73189().method_1031(0.0D, 0.85D, 0.0D);
        class_2388 ice = new class_2388(class_2398.field_11217, class_2246.field_10384.method_9564());
        level.method_65096(ice, center.field_1352, center.field_1351, center.field_1350, 16, 0.22D, 0.18D, 0.22D, 0.05D);
        level.method_65096(class_2398.field_11204, center.field_1352, center.field_1351, center.field_1350, 6, 0.16D, 0.12D, 0.16D, 0.015D);
        level.method_65096(class_2398.field_28013, center.field_1352, center.field_1351 + 0.05D, center.field_1350, 8, 0.20D, 0.16D, 0.20D, 0.025D);
    }

    /**
     * Builds a flat unit vector from yaw alone, so pitch never tilts parachute steering or
     * strafing.
     */
    private static class_243 horizontalLookFromYaw(class_3222 player) {
        double yawRadians = player.method_36454() * (Math.PI / 180.0D);
        return new class_243(-Math.sin(yawRadians), 0.0D, Math.cos(yawRadians));
    }

    private static void playHeldCoreSound(class_3222 player, class_3414 sound, float volume, float pitch) {
        playCoreSound(player, SytaRio.getHeldFlightCore(player), sound, volume, pitch);
    }

    /**
     * Plays at the player's position for everyone in range, unless the core's sound setting is
     * off.
     */
    private static void playCoreSound(class_3222 player, class_1799 core, class_3414 sound, float volume, float pitch) {
        if (!SytaRio.areSoundsEnabled(core)) {
            return;
        }
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), sound, class_3419.field_15248, volume, pitch);
    }

    /**
     * The fall values after this class's changes. When cancel is true, distance and multiplier are
     * both zero.
     */
    public record FallAdjustment(float distance, float damageMultiplier, boolean cancel) {
    }

    private static final class MutableFall {
        private float distance;
        private float damageMultiplier;
        private boolean cancel;

        private MutableFall(float distance, float damageMultiplier) {
            this.distance = distance;
            this.damageMultiplier = damageMultiplier;
        }

        private void cancel() {
            this.distance = 0.0F;
            this.damageMultiplier = 0.0F;
            this.cancel = true;
        }

        private FallAdjustment toAdjustment() {
            return new FallAdjustment(this.distance, this.damageMultiplier, this.cancel);
        }
    }

    /**
     * Live per-core flight state. item guards against reusing an id on a different item. The two
     * remainders carry fractional heat gain and cooling between ticks.
     */
    private static final class CoreState {
        private final class_1792 item;
        private int heat;
        private boolean overheated;
        private boolean boostEnabled;
        private boolean readySoundPlayed;
        private boolean heatWarningPlayed;
        private int icePacksUsed;
        private double heatRemainder;
        private double coolingRemainder;

        private CoreState(class_1792 item, int heat, boolean overheated, boolean boostEnabled, boolean readySoundPlayed, int icePacksUsed) {
            this.item = item;
            this.heat = class_3532.method_15340(heat, 0, SytaRio.MAX_HEAT);
            this.overheated = overheated;
            this.boostEnabled = boostEnabled;
            this.readySoundPlayed = readySoundPlayed;
            this.icePacksUsed = class_3532.method_15340(icePacksUsed, 0, MAX_ICE_PACKS_PER_COOLING_CYCLE);
        }
    }

    /**
     * Flight tuning values. The two templates are rescaled per core by forCore, so the template
     * speeds only set the ratios between values.
     */
    private record FlightProfile(
            double forwardThrust,
            double strafeThrust,
            double reverseThrust,
            double brakeThrust,
            double forwardMaxSpeed,
            double strafeMaxSpeed,
            double reverseMaxSpeed,
            double boostForwardMaxSpeed,
            double boostStrafeMaxSpeed,
            double boostReverseMaxSpeed,
            double maxUpwardSpeed,
            double maxDownwardSpeed,
            double boostMaxUpwardSpeed,
            double boostMaxDownwardSpeed,
            double boostAccelerationMultiplier,
            double verticalThrust,
            double steering,
            double boostSteering,
            boolean limitedHeight
    ) {
        private static final FlightProfile PERFECT_TEMPLATE = new FlightProfile(
                0.170D,
                0.075D,
                0.060D,
                0.200D,
                1.780D,
                1.050D,
                0.820D,
                2.850D,
                1.850D,
                1.450D,
                1.250D,
                -1.350D,
                1.550D,
                -1.650D,
                1.720D,
                0.105D,
                0.090D,
                0.140D,
                false
        );
        private static final FlightProfile BASE_TEMPLATE = new FlightProfile(
                0.130D,
                0.060D,
                0.052D,
                0.160D,
                1.320D,
                0.780D,
                0.620D,
                2.050D,
                1.350D,
                1.050D,
                0.980D,
                -1.080D,
                1.200D,
                -1.300D,
                1.600D,
                0.090D,
                0.080D,
                0.120D,
                true
        );

        /**
         * Perfect and unbound cores share the perfect template. Speed in blocks per second becomes
         * per tick by dividing by 20, and boost percent becomes a multiplier. For example, 26.4
         * bps gives 1.32, the base forward max, so nothing rescales; 50% boost gives 1.5.
         */
        static FlightProfile forCore(class_1799 core) {
            FlightProfile template = SytaRio.isPerfectFlightCore(core) || SytaRio.isUnboundFlightCore(core) ? PERFECT_TEMPLATE : BASE_TEMPLATE;
            double normalForward = SytaRio.getSpeedBps(core) / 20.0D;
            double boostMultiplier = 1.0D + SytaRio.getBoostPercent(core) / 100.0D;
            double boostedForward = normalForward * boostMultiplier;
            return template.withSpeedSettings(normalForward, boostedForward, boostMultiplier);
        }

        /**
         * Every thrust, strafe, reverse and vertical value scales by new forward speed over
         * template forward speed. Boost caps multiply those by the boost multiplier. For example,
         * 20 bps on the base template gives a scale of about 0.758 and forward thrust of about
         * 0.099.
         */
        private FlightProfile withSpeedSettings(double normalForwardMaxSpeed, double boostForwardMaxSpeed, double boostMultiplier) {
            double normalScale = normalForwardMaxSpeed / this.forwardMaxSpeed;
            double scaledForwardThrust = this.forwardThrust * normalScale;
            double scaledStrafeThrust = this.strafeThrust * normalScale;
            double scaledReverseThrust = this.reverseThrust * normalScale;
            double scaledBrakeThrust = this.brakeThrust * normalScale;
            double scaledStrafeMaxSpeed = this.strafeMaxSpeed * normalScale;
            double scaledReverseMaxSpeed = this.reverseMaxSpeed * normalScale;
            double scaledMaxUpwardSpeed = this.maxUpwardSpeed * normalScale;
            double scaledMaxDownwardSpeed = this.maxDownwardSpeed * normalScale;
            return new FlightProfile(
                    scaledForwardThrust,
                    scaledStrafeThrust,
                    scaledReverseThrust,
                    scaledBrakeThrust,
                    normalForwardMaxSpeed,
                    scaledStrafeMaxSpeed,
                    scaledReverseMaxSpeed,
                    boostForwardMaxSpeed,
                    scaledStrafeMaxSpeed * boostMultiplier,
                    scaledReverseMaxSpeed * boostMultiplier,
                    scaledMaxUpwardSpeed,
                    scaledMaxDownwardSpeed,
                    scaledMaxUpwardSpeed * boostMultiplier,
                    scaledMaxDownwardSpeed * boostMultiplier,
                    boostMultiplier,
                    this.verticalThrust * normalScale,
                    this.steering,
                    this.boostSteering,
                    this.limitedHeight
            );
        }
    }

    /**
     * Snapshot of the fields shown on the action bar. Comparing two of these decides whether to
     * redisplay.
     */
    private record StatusState(int tier, boolean boostEnabled, int heatPercent, boolean overheated, boolean heatCritical) {
    }

    /**
     * Set at deploy and read by the motion and fall-damage code. lastDownwardSpeed starts at the
     * deploy speed and is updated every motion tick, together with lastOpenTicks.
     */
    private static final class ParachuteState {
        private final int deployedTick;
        private final int deployClearance;
        private final double deployFallDistance;
        private final class_1767 color;
        private final boolean dropsSalvage;
        private final boolean unbound;
        private final boolean jeb;
        private int lastOpenTicks;
        private double lastDownwardSpeed;

        private ParachuteState(int deployedTick, double initialDownwardSpeed, int deployClearance, double deployFallDistance, class_1767 color, boolean dropsSalvage, boolean unbound, boolean jeb) {
            this.deployedTick = deployedTick;
            this.deployClearance = deployClearance;
            this.deployFallDistance = deployFallDistance;
            this.color = color;
            this.dropsSalvage = dropsSalvage;
            this.unbound = unbound;
            this.jeb = jeb;
            this.lastDownwardSpeed = initialDownwardSpeed;
        }
    }

    /**
     * Parachute values kept after a grounded stop, valid until expiresTick for the fall damage
     * that follows.
     */
    private record ParachuteLandingState(int openTicks, double downwardSpeed, int deployClearance, double deployFallDistance, int expiresTick) {
    }
}
