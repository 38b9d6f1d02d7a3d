/*
 * Drives parachute items through a shared test server and client. Helpers spawn falling players
 * holding a parachute and open it with a main-hand use. They then tick the server until touchdown
 * and pass the recorded fall distance to SytaRioEvents.adjustFallDamage. The tests check when
 * opening is allowed, how the canopy steers and sinks, and how much fall damage it removes by open
 * time, height and impact speed. They also check what parts it drops on closing, which canopies
 * the client draws, and which advancements are granted. Item drops are counted from the world's
 * entity list against a size taken beforehand.
 */
package com.sytario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.stream.IntStream;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class ParachuteTest {
    private static final class_1268 MAIN = class_1268.field_5808;
    private final MinecraftServer server = TestHost.server();
    private final class_3218 world = server.getOverworld();
    private final class_310 client = class_310.method_1551();
    private final class_1792 white = SytaRio.WHITE_PARACHUTE.get();

    /**
     * Puts the player height blocks above the floor's top, since floorY + 1 is the first free
     * level. It passes false to method_24830 and a vertical component of -0.5 to method_18800,
     * which is steep enough for a use to open the canopy. Callers that want a slower start
     * overwrite it.
     */
    private class_3222 falling(class_1792 item, double height) {
        class_3222 player = TestHost.playerHolding(server, item);
        player.setPos(0.5D, world.floorY() + 1 + height, 0.5D);
        player.method_24830(false);
        player.method_18800(0.0D, -0.5D, 0.0D);
        return player;
    }

    /**
     * Same start as falling, then opens the parachute at once with a main-hand use.
     */
    private class_3222 deployed(class_1792 item, double height) {
        class_3222 player = falling(item, height);
        player.useItem(MAIN);
        return player;
    }

    /**
     * Ticks the whole server, not just this player, until method_24828 turns true; a player that
     * never gets there keeps this loop running.
     */
    private void touchDown(class_3222 player) {
        while (!player.method_24828()) {
            server.tick();
        }
    }

    /**
     * Lands the player and asks the fall-damage hook what it makes of the player's own last fall
     * distance with a multiplier of 1.0, returning distance, multiplier and cancel flag.
     */
    private SytaRioEvents.FallAdjustment land(class_3222 player) {
        touchDown(player);
        return SytaRioEvents.adjustFallDamage(player, (float) player.lastFallDistance(), 1.0F);
    }

    /**
     * Drops from 60 blocks starting at rest and opens only once the feet are at or below clearance
     * blocks above the floor, so a smaller clearance means less time under canopy.
     */
    private SytaRioEvents.FallAdjustment pullAt(double clearance) {
        class_3222 player = falling(white, 60);
        player.method_18800(0.0D, 0.0D, 0.0D);
        // Stops at the first tick whose height is not above the target, so the real opening height
        // can lie up to one tick's fall below clearance.
        while (player.method_23318() > world.floorY() + 1 + clearance) {
            server.tick();
        }
        player.useItem(MAIN);
        return land(player);
    }

    /**
     * Maps every item entity in the world, in list order, to its item after skipping the first
     * skip of them; passing an earlier size returns only the ones added since.
     */
    private List<class_1792> dropped(int skip) {
        return world.entities().stream().filter(e -> e instanceof class_1542).skip(skip)
                .map(e -> ((class_1542) e).method_6983().method_7909()).toList();
    }

    /**
     * Opens sixteen parachutes three blocks up from one spot, optionally in creative. Only the
     * first player is ticked to touchdown, and the items counted are those added by then.
     */
    private List<class_1792> salvage(class_1792 parachute, boolean creative) {
        int before = dropped(0).size();
        List<class_3222> players = IntStream.range(0, 16).mapToObj(seed -> {
            class_3222 player = falling(parachute, 3);
            player.setCreative(creative);
            // Multiplying each index by one odd constant gives the sixteen players distinct seeds,
            // keeping the drops repeatable from run to run.
            player.method_59922().setSeed(seed * 0x9E3779B97F4A7C15L);
            player.useItem(MAIN);
            return player;
        }).toList();
        touchDown(players.get(0));
        return dropped(before);
    }

    /**
     * Searches upward from seed 0 for the first seed whose java.util.Random returns roll from its
     * first nextInt(100). roll must lie in 0..99, or the loop never ends.
     */
    private static long seedRolling(int roll) {
        long seed = 0;
        while (new Random(seed).nextInt(100) != roll) {
            seed++;
        }
        return seed;
    }

    // The colours of the canopies the client draws over the player, the camera at the origin.
    private List<Integer> canopies(class_3222 player) {
        // Vertices are read in groups of 24, one box each, and only a box's first vertex is
        // checked. The box counts as over the player when that vertex's x and z plus 1.3 land
        // within 0.001 of the player's position, and its argb is the colour reported.
        List<class_4588.Vertex> vertices = TestHost.canopiesDrawn(class_243.field_1353);
        return IntStream.range(0, vertices.size() / 24).mapToObj(box -> vertices.get(box * 24))
                .filter(corner -> Math.abs(corner.pos().x() + 1.3F - player.method_23317()) < 1.0E-3F
                        && Math.abs(corner.pos().z() + 1.3F - player.method_23321()) < 1.0E-3F)
                .map(class_4588.Vertex::argb).toList();
    }

    /**
     * Checks one criterion of the advancement under the mod's "adventure/" path, not whether the
     * whole advancement is done.
     */
    private static boolean granted(class_3222 player, String advancement, String criterion) {
        return player.method_14236().isGranted(SytaRio.id("adventure/" + advancement), criterion);
    }

    /**
     * Sets world property field_63748 to 100, then opens a parachute at a fixed offset in a
     * 12-block cell. For cell (127, 183) that is x = 127*12 + 6 - 0.03 = 1529.97 and z = 183*12 +
     * 2.04 = 2198.04.
     */
    private class_3222 overCell(int cellX, int cellZ, double y) {
        world.method_75728().set(class_12206.field_63748, 100.0F);
        class_3222 player = falling(white, 0);
        player.setPos(cellX * 12 + 6 - 0.03D, y, cellZ * 12 + 2.04D);
        player.useItem(MAIN);
        return player;
    }

    /**
     * Opens over the cell at height 102 at the given world time and reads the aww_man criterion
     * after a single tick.
     */
    private boolean awwManAt(int cellX, int cellZ, long time) {
        world.setTime(time);
        class_3222 player = overCell(cellX, cellZ, 102.0D);
        server.tick();
        return granted(player, "aww_man", "through_cloud_creeper");
    }

    /**
     * Waiting until the vertical speed reaches -0.18 makes the use happen while falling. The
     * canopy drawn is the white colour value with a full alpha byte ORed in. After 40 idle ticks,
     * one tick of sinking must lie between 0.26 and 0.4 blocks.
     */
    @Test
    void fallFromEightyBlocksWithAWhiteParachute() {
        class_3222 player = falling(white, 80);
        player.method_18800(0.0D, 0.0D, 0.0D);
        client.connect(player);
        while (player.method_18798().field_1351 > -0.18D) {
            server.tick();
        }
        assertEquals(class_1269.field_52422, player.useItem(MAIN));
        assertEquals(List.of(0xFF000000 | class_1767.field_7952.method_7787()), canopies(player));

        TestHost.tick(server, player, "", 40);
        double y = player.method_23318();
        server.tick();
        double sink = y - player.method_23318();
        assertTrue(sink > 0.26D && sink < 0.4D, "sinks " + sink);

        // Roll 20 lies in the 10 to 29 band that salvageCountFollowsTheRoll shows dropping two
        // items, hence exactly two item entities.
        player.method_59922().setSeed(seedRolling(20));
        assertTrue(land(player).cancel());
        assertTrue(canopies(player).isEmpty());
        assertEquals(2, dropped(0).size());

        // Only the player who opened the jeb parachute gets technicolor_canopy.
        class_3222 jeb = deployed(SytaRio.JEB_PARACHUTE.get(), 30);
        assertTrue(SytaRioEvents.isParachuting(jeb));
        assertTrue(granted(jeb, "technicolor_canopy", "use_jeb_parachute"));
        assertFalse(granted(player, "technicolor_canopy", "use_jeb_parachute"));
    }

    @Test
    void useOpensTheParachuteOnlyWhileFallingFast() {
        class_3222 standing = TestHost.playerHolding(server, white);
        class_3222 drifting = falling(white, 30);
        drifting.method_18800(0.0D, -0.1D, 0.0D);
        class_3222 player = falling(white, 30);
        client.connect(player);
        class_1799 stack = player.method_6047();
        // The client-side use answers field_5812 before the server-side opening and field_5811
        // after it; the standing player and one drifting at -0.1 also get field_5811.
        assertEquals(class_1269.field_5812, white.method_7836(client.field_1687, client.field_1724, MAIN));
        assertEquals(class_1269.field_5811, standing.useItem(MAIN));
        assertEquals(class_1269.field_5811, drifting.useItem(MAIN));

        // A successful opening uses up the single held parachute, starts its cooldown and plays
        // the fabric sound, then the rigging sound.
        assertEquals(class_1269.field_52422, player.useItem(MAIN));
        assertTrue(SytaRioEvents.isParachuting(player));
        assertEquals(0, stack.method_7947());
        assertTrue(player.method_7357().isCoolingDown(white));
        assertEquals(List.of(SytaRio.PARACHUTE_DEPLOY_FABRIC.get(), SytaRio.PARACHUTE_DEPLOY_RIGGING.get()),
                world.sounds().stream().map(class_1937.PlayedSound::sound).toList());
        assertEquals(class_1269.field_5811, white.method_7836(client.field_1687, client.field_1724, MAIN));

        // Creative players and the unbound parachute open normally but keep their stack at one.
        class_3222 creative = falling(white, 30);
        creative.setCreative(true);
        class_3222 unbound = deployed(SytaRio.UNBOUND_PARACHUTE.get(), 30);
        creative.useItem(MAIN);
        assertTrue(SytaRioEvents.isParachuting(creative) && SytaRioEvents.isParachuting(unbound));
        assertEquals(List.of(1, 1), List.of(creative.method_6047().method_7947(), unbound.method_6047().method_7947()));
    }

    @Test
    void theCanopySteersAndSinksFasterOnSneakUntilCreativeFlight() {
        // Input "f" for 30 ticks builds speed on z only, with x exactly zero. "r" then pushes x
        // below -0.05, and ten ticks of "s" raise the sink speed by more than 0.03.
        class_3222 player = deployed(white, 60);
        TestHost.tick(server, player, "f", 30);
        class_243 forward = player.method_18798();
        assertTrue(forward.field_1350 > 0.05D && forward.field_1352 == 0.0D, forward.toString());
        TestHost.tick(server, player, "r", 30);
        assertTrue(player.method_18798().field_1352 < -0.05D);
        double sink = -player.method_18798().field_1351;
        TestHost.tick(server, player, "s", 10);
        assertTrue(-player.method_18798().field_1351 > sink + 0.03D);

        // Making the player creative and setting field_7479 on method_31549 ends the parachute
        // within one tick.
        player.setCreative(true);
        player.method_31549().field_7479 = true;
        server.tick();
        assertFalse(SytaRioEvents.isParachuting(player));
    }

    @Test
    void aLandingWithinEightTicksOfTheCloseStillCounts() {
        // Both players fall side by side and open together 30 blocks up. Eight ticks after
        // touchdown, inTime's damage is still cut to between 3 and fall - 5. One tick later,
        // late's adjustment comes back as fall, 1.0 and no cancel.
        class_3222 inTime = falling(white, 60);
        class_3222 late = falling(white, 60);
        while (inTime.method_23318() > world.floorY() + 31) {
            server.tick();
        }
        inTime.useItem(MAIN);
        late.useItem(MAIN);
        touchDown(inTime);
        float fall = (float) late.lastFallDistance();
        TestHost.tick(server, inTime, "", 8);
        var counted = SytaRioEvents.adjustFallDamage(inTime, fall, 1.0F);
        assertTrue(counted.distance() > 3.0F && counted.distance() < fall - 5.0F);
        server.tick();
        assertEquals(new SytaRioEvents.FallAdjustment(fall, 1.0F, false), SytaRioEvents.adjustFallDamage(late, fall, 1.0F));
    }

    @Test
    void protectionFollowsOpenTicksDeployHeightAndImpactSpeed() {
        // Opening 40 blocks up cancels the damage. At 36 it no longer cancels but keeps the
        // distance under 25. At 18 the distance stays between 45 and 60, and at 6 it is above 60.
        assertTrue(pullAt(40).cancel());
        var almostOpen = pullAt(36);
        assertTrue(!almostOpen.cancel() && almostOpen.distance() < 25.0F);
        float latePull = pullAt(18).distance();
        assertTrue(latePull > 45.0F && latePull < 60.0F);
        float closeDeploy = pullAt(6).distance();
        assertTrue(closeDeploy > 60.0F);

        class_3222 player = deployed(white, 40);
        while (player.method_23318() > world.floorY() + 5) {
            server.tick();
        }
        // Forcing a vertical speed of -3 five blocks up makes the landing count despite a canopy
        // opened at 40.
        player.method_18800(0.0D, -3.0D, 0.0D);
        var hard = land(player);
        assertTrue(!hard.cancel() && hard.distance() > 3.0F);
    }

    @Test
    void closingDropsRecipePartsInItsColourSaveUnboundAndCreative() {
        // Compared as a set, so counts and order don't matter. Jeb salvage gives more than two
        // distinct wools, and unbound or creative salvage gives nothing.
        assertEquals(Set.of(class_1802.field_8407, class_1802.field_19044, class_1802.field_8276, class_1802.field_8600),
                Set.copyOf(salvage(white, false)));
        assertTrue(salvage(SytaRio.JEB_PARACHUTE.get(), false).stream().filter(item -> item.id().getPath().endsWith("_wool")).distinct().count() > 2);
        assertTrue(salvage(SytaRio.UNBOUND_PARACHUTE.get(), false).isEmpty());
        assertTrue(salvage(white, true).isEmpty());
    }

    @Test
    void salvageCountFollowsTheRoll() {
        // Rolls 9 and 10 straddle the step from none to two drops, and 29 and 30 the step from two
        // to one.
        assertEquals(List.of(0, 2, 2, 1), IntStream.of(9, 10, 29, 30).mapToObj(roll -> {
            class_3222 player = deployed(white, 3);
            player.method_59922().setSeed(seedRolling(roll));
            int before = dropped(0).size();
            touchDown(player);
            return dropped(before).size();
        }).toList());
    }

    @Test
    void aWatcherWhoMissedTheOpenGetsTheCanopyWithinTenTicksAndLosesItOnClose() {
        class_3222 watcher = TestHost.playerHolding(server, SytaRio.ICE_PACK.get());
        // The watcher's client connects only after the opening, so it shows no canopy at first,
        // then one within ten ticks, which the landing removes.
        client.disconnect();
        class_3222 missed = deployed(white, 40);
        client.connect(watcher);
        assertTrue(canopies(missed).isEmpty());
        TestHost.tick(server, missed, "", 10);
        assertEquals(1, canopies(missed).size());
        touchDown(missed);
        assertTrue(canopies(missed).isEmpty());
    }

    @Test
    void usingTheCoreWhileParachutingStartsCoreFlight() {
        class_3222 player = falling(SytaRio.FLIGHT_CORE.get(), 40);
        // With the core in the main hand and the parachute in the off hand, the first use opens
        // the parachute and empties the off hand. A use one tick later switches to core flight and
        // ends parachuting.
        player.method_31548().method_5447(class_1661.OFF_HAND, new class_1799(white));
        assertEquals(class_1269.field_52422, player.useItem(MAIN));
        assertTrue(SytaRioEvents.isParachuting(player) && player.method_6079().method_7960());
        server.tick();
        assertEquals(class_1269.field_52422, player.useItem(MAIN));
        assertTrue(SytaRioEvents.isFlying(player));
        assertFalse(SytaRioEvents.isParachuting(player));
    }

    @Test
    void aCoreClickAimedAtTheGroundInAnOpenParachuteStartsCoreFlight() {
        class_3222 player = deployed(white, 40);
        // Slot 0 gets the core only after the canopy is open, and a use aimed at the floor block
        // under the spawn point starts flight.
        player.method_31548().method_5447(0, new class_1799(SytaRio.FLIGHT_CORE.get()));
        server.tick();
        assertEquals(class_1269.field_52422, player.useBlock(new class_2338(0, world.floorY(), 0)));
        assertTrue(SytaRioEvents.isFlying(player));
    }

    @Test
    void fallingThroughTheCloudCreeperGrantsAwwMan() {
        // Starting ten blocks above awwManAt's height, the criterion is not granted on the first
        // tick but is within the next twenty.
        class_3222 player = overCell(127, 183, 112.0D);
        server.tick();
        assertFalse(granted(player, "aww_man", "through_cloud_creeper"));
        TestHost.tick(server, player, "", 20);
        assertTrue(granted(player, "aww_man", "through_cloud_creeper"));
    }

    @Test
    void onlyTheCreeperCellsOfTheCloudHoleCount() {
        // Of six cells near (127, 182), only the first three count at time 0. At time 40000, cell
        // 29 counts and cell 129 no longer does, a shift of 100 cells in x. Setting field_64126 to
        // 0x00FFFFFF stops a counting cell from counting.
        assertEquals(List.of(true, true, true, false, false, false),
                List.of(awwManAt(129, 181, 0), awwManAt(125, 182, 0), awwManAt(127, 184, 0),
                        awwManAt(125, 181, 0), awwManAt(128, 182, 0), awwManAt(124, 182, 0)));
        assertEquals(List.of(true, false), List.of(awwManAt(29, 181, 40000), awwManAt(129, 181, 40000)));
        world.method_75728().set(class_12206.field_64126, 0x00FFFFFF);
        assertFalse(awwManAt(129, 181, 0));
    }
}
