/*
 * Checks server flight-core behaviour by ticking a test server. Players are created holding items
 * and given key input; the tests then check their flight flag, velocity, action-bar text, played
 * sounds and the data on their core stacks. run sets the keys of every listed player and then
 * ticks the server that many times. tap presses jump for one tick and releases it for one tick per
 * count, and that is how flight is started and stopped. The tests cover speed caps, boost, heat
 * and overheat recovery, ice packs, fall damage, knockback, persistence through toss and logout,
 * and height limits.
 */
package com.sytario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_4050;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class FlightCoreTest {
    private static final class_1268 MAIN = class_1268.field_5808;
    private final MinecraftServer server = TestHost.server();
    private final class_1792 core = SytaRio.FLIGHT_CORE.get();
    private final class_1792 perfectCore = SytaRio.PERFECT_FLIGHT_CORE.get();
    private final class_1792 pack = SytaRio.ICE_PACK.get();

    private class_3222 holding(class_1792 item, class_1792... offHand) {
        class_3222 player = TestHost.playerHolding(server, item);
        for (class_1792 off : offHand) {
            // Off-hand items go in slot 40 as stacks of 2.
            player.method_31548().method_5447(40, new class_1799(off, 2));
        }
        return player;
    }

    private void run(String keys, int ticks, class_3222... players) {
        for (class_3222 player : players) {
            player.setInput(TestHost.keys(keys));
        }
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    /**
     * Each tap takes two ticks, so tap(2) advances the server four ticks.
     */
    private void tap(int taps, class_3222... players) {
        for (int i = 0; i < taps; i++) {
            run("j", 1, players);
            run("", 1, players);
        }
    }

    private static boolean flying(class_3222 player) {
        return SytaRioEvents.isFlying(player);
    }

    private static String bar(class_3222 player) {
        return player.actionBar().getLast().getString();
    }

    private static int heatShown(class_3222 player) {
        // Takes the digits between "Heat: " and "%" in the latest action-bar line. A line with no
        // heat field is left unchanged by replaceAll, and parseInt then throws.
        return Integer.parseInt(bar(player).replaceAll(".*Heat: (\\d+)%.*", "$1"));
    }

    private long sounds(String name) {
        // Counts every sound played in the overworld so far whose registry id is this mod's id for
        // the given name.
        return server.getOverworld().sounds().stream()
                .filter(s -> class_7923.field_41172.getId(s.sound()).equals(SytaRio.id(name))).count();
    }

    @Test
    void jumpTapsStartAndStopFlight() {
        class_3222 pilot = holding(core);
        class_3222 quiet = holding(core);
        // Two players start below but only one start sound is counted, so the false flags set here
        // leave quiet's start silent.
        SytaRio.setFlightSettings(quiet.method_6047(), 20, 35, false, false);
        // pilot starts crouching; flight switches its pose to field_18076.
        pilot.method_18380(class_4050.CROUCHING);
        tap(2, pilot, quiet);
        assertTrue(flying(pilot) && flying(quiet) && pilot.method_5740() && pilot.method_18798().field_1351 > 0);
        assertEquals(class_4050.field_18076, pilot.getPose());
        assertEquals(1, sounds("core_flight_start_primary"));
        assertEquals(2, server.getOverworld().particles().size());

        // Holding s for 20 ticks brings pilot down, ends flight and turns gravity back on.
        run("s", 20, pilot);
        assertFalse(flying(pilot) || pilot.method_5740());
        tap(2, pilot);
        // Selecting another hotbar slot ends flight on the next tick.
        pilot.method_31548().setSelectedSlot(1);
        run("", 1, pilot);
        assertFalse(flying(pilot));

        quiet.setCreative(true);
        // In creative, three taps and then two more leave quiet not core-flying, and one further
        // tap starts core flight.
        tap(3, quiet);
        assertFalse(flying(quiet));
        tap(2, quiet);
        assertFalse(flying(quiet));
        tap(1, quiet);
        assertTrue(flying(quiet));
    }

    @Test
    void inputDrivesFlightWithinTheSpeedCaps() {
        class_3222 pilot = holding(core);
        SytaRio.setFlightSettings(pilot.method_6047(), 10, 50);
        pilot.setYaw(90);
        tap(2, pilot);
        // Exactly two action-bar messages are added over 10 idle ticks of flight.
        int shown = pilot.actionBar().size();
        run("", 10, pilot);
        assertEquals(2, pilot.actionBar().size() - shown);

        // Facing yaw 90, holding f for 40 ticks settles x velocity at -0.5; after useItem turns
        // boost on, it settles at -0.75.
        run("f", 40, pilot);
        assertEquals(-0.5, pilot.method_18798().field_1352, 1e-9);
        pilot.useItem(MAIN);
        run("f", 40, pilot);
        assertEquals(-0.75, pilot.method_18798().field_1352, 1e-9);
        pilot.setYaw(0);
        run("f", 20, pilot);
        assertEquals(0.75, pilot.method_18798().field_1350, 1e-3);
        run("r", 20, pilot);
        assertTrue(pilot.method_18798().field_1352 < -0.3);
        run("j", 10, pilot);
        assertTrue(pilot.method_18798().field_1351 > 0.3);
        run("s", 20, pilot);
        assertTrue(pilot.method_18798().field_1351 < -0.3);
        run("", 40, pilot);
        // With no keys held, flight slows to nearly still within 40 ticks instead of falling.
        assertTrue(pilot.method_18798().method_1033() < 0.01);
    }

    @Test
    void usingTheCoreTogglesBoost() {
        class_3222 pilot = holding(core);
        class_1799 stack = pilot.method_6047();
        // The client is connected so that the clientBoostEnabled values can be checked.
        class_310.method_1551().connect(pilot);
        pilot.useItem(MAIN);
        class_1799 clientCopy = stack.method_7972();
        clientCopy.method_57381(SytaRio.BOOST_ENABLED.get());
        assertTrue(SytaRio.isBoostEnabled(stack) && FlightCoreItem.clientBoostEnabled(clientCopy));
        assertEquals(1, sounds("core_boost_on"));

        // With s held before flight has started, using the core leaves boost on; once flying,
        // using it turns boost off on both the server stack and the client copy.
        pilot.setInput(TestHost.keys("s"));
        pilot.useItem(MAIN);
        assertTrue(SytaRio.isBoostEnabled(stack));
        tap(2, pilot);
        pilot.useItem(MAIN);
        assertFalse(SytaRio.isBoostEnabled(stack) || FlightCoreItem.clientBoostEnabled(clientCopy));
        assertEquals(1, sounds("core_boost_off"));
        // Disconnects so the client connection does not carry into other tests.
        class_310.method_1551().disconnect();
    }

    @Test
    void boostedFlightOverheatsHighUpThenCoolsToReady() {
        class_3222 pilot = holding(core);
        // Boost on, then forward and up for 120 ticks, then forward only until heat ends the
        // flight.
        pilot.useItem(MAIN);
        tap(2, pilot);
        run("fj", 120, pilot);
        while (flying(pilot)) {
            run("f", 1, pilot);
        }
        assertTrue(pilot.method_14236().isGranted(SytaRio.id("adventure/houston_weve_had_a_problem"), "lethal_overheat"));
        // Height where flight ended, used below as the top of the fall.
        double top = pilot.method_23318();
        tap(2, pilot);
        assertFalse(flying(pilot));
        // While overheated, taps cannot restart flight, and the bar names 50% as the restart
        // point.
        assertEquals("Core overheated | Ready at 50% | Heat: 100% | Boost: ON", bar(pilot));
        assertEquals(1, sounds("core_heat_warning_primary"));
        assertEquals(1, sounds("core_overheat_primary"));

        while (!pilot.method_24828()) {
            run("", 1, pilot);
        }
        // The landing after the overheat fall has its fall damage cancelled, measured from the
        // height where flight ended.
        assertTrue(SytaRioEvents.adjustFallDamage(pilot, (float) (top - pilot.method_23318()), 1).cancel());
        run("", 80, pilot);
        // Once 80 more ticks have passed, a 20-block fall is no longer cancelled.
        assertFalse(SytaRioEvents.adjustFallDamage(pilot, 20, 1).cancel());
        run("", 180, pilot);
        assertEquals(1, sounds("core_ready_primary"));
        assertFalse(SytaRioEvents.adjustFallDamage(pilot, 20, 1).cancel());
        List<String> lines = List.of("Height above ground: 1/64 | Heat: 0% | Boost: ON",
                "Height above ground: 60/64 | Heat: 89% | Boost: ON",
                "Heat critical | Heat: 90% | Boost: ON",
                "Core overheated | Ready at 50% | Heat: 100% | Boost: ON",
                "Core overheated | Ready at 50% | Heat: 80% | Boost: ON",
                "Core ready | Heat: 50%",
                "Height above ground: 1/64 | Heat: 49% | Boost: ON");
        // Keeps only the expected lines, each at its first appearance, so this checks the order in
        // which each state first appeared.
        assertEquals(lines, pilot.actionBar().stream().map(class_2561::getString).filter(lines::contains).distinct().toList());
        tap(2, pilot);
        assertTrue(flying(pilot));
    }

    @Test
    void icePacksCoolByTierOrSayWhyNot() {
        class_3222 standard = holding(core, pack);
        class_3222 perfect = holding(SytaRio.PERFECT_ICE_PACK.get(), core);
        class_3222 unbound = holding(pack, SytaRio.UNBOUND_FLIGHT_CORE.get());
        // Both turn boost on: standard through its main-hand core, perfect through the core in its
        // off hand.
        standard.useItem(MAIN);
        perfect.useItem(class_1268.field_5810);
        tap(2, standard, perfect, unbound);
        // Just after starting, a pack still cools 1% down to 0 and counts as a use; a second use
        // finds nothing to cool.
        standard.useItem(MAIN);
        assertEquals("Core cooled: -1% | Heat: 0% | Ice packs: 1/5", bar(standard));
        standard.useItem(MAIN);
        assertEquals("Ice pack unused | Core already cool", bar(standard));
        unbound.useItem(MAIN);
        assertEquals("Ice pack unused | No core heat to cool", bar(unbound));

        // After 150 ticks of forward flight, the perfect pack takes off 12% and the plain pack 4%.
        run("f", 150, standard, perfect);
        standard.useItem(MAIN);
        perfect.useItem(MAIN);
        assertEquals("Core cooled: -4% | Heat: 41% | Ice packs: 2/5", bar(standard));
        assertEquals("Core cooled: -12% | Heat: 34% | Ice packs: 1/5", bar(perfect));
        // standard's two off-hand packs and perfect's main-hand pack are all used up, while
        // unbound's pack, refused earlier, is still there.
        assertTrue(standard.method_6079().method_7960() && perfect.method_6047().method_7960());
        assertTrue(perfect.method_7357().isCoolingDown(SytaRio.PERFECT_ICE_PACK.get()));
        assertEquals(1, unbound.method_6047().method_7947());
    }

    @Test
    void aCoreStopsFallDamageAfterFlightAndKnockbackSlides() {
        class_3222 pilot = holding(core);
        class_3222 walker = holding(pack);
        assertFalse(SytaRioEvents.adjustFallDamage(walker, 20, 1).cancel());
        assertFalse(SytaRioEvents.onLivingKnockBack(pilot, 0.4, 1, 0));

        tap(2, pilot);
        assertTrue(SytaRioEvents.adjustFallDamage(pilot, 20, 1).cancel());
        assertTrue(SytaRioEvents.onLivingKnockBack(pilot, 0.4, 1, 0));
        run("", 1, pilot);
        assertEquals(-0.53, pilot.method_18798().field_1352, 0.01);
        run("", 11, pilot);
        assertTrue(pilot.method_18798().field_1352 < -0.1);
        run("", 24, pilot);
        assertTrue(pilot.method_18798().field_1352 > -0.01);
    }

    @Test
    void coreStatePersistsThroughTossAndLogout() {
        class_3222 tosser = holding(core, pack);
        class_3222 pilot = holding(core);
        tosser.useItem(MAIN);
        tap(2, tosser, pilot);
        run("f", 60, tosser, pilot);
        tosser.useItem(MAIN);
        // The slot is emptied before the drop so the tossed stack exists only as the item entity.
        class_1799 tossed = tosser.method_6047();
        tosser.method_31548().method_5447(0, class_1799.field_8037);
        var item = tosser.method_7328(tossed, false);
        SytaRioEvents.onItemToss(tosser, item);
        assertTrue(SytaRio.isBoostEnabled(tossed) && SytaRio.getIcePackUses(tossed) == 1);
        // The bar shows heat in tenths rounded to a whole percent: (heat + 5) / 10, so 347 shows
        // 35.
        assertEquals(heatShown(tosser), (SytaRio.getHeat(tossed) + 5) / 10);
        int heat = SytaRio.getHeat(tossed);
        // Heat stays unchanged while the item is in the air and changes only once it is on the
        // ground.
        for (int i = 0; i < 100; i++) {
            server.tick();
            SytaRioEvents.onItemEntityTick(item);
            assertTrue(item.method_24828() || SytaRio.getHeat(tossed) == heat);
        }
        // After 100 ticks both heat and the ice-pack count are back to 0.
        assertEquals(0, SytaRio.getHeat(tossed) + SytaRio.getIcePackUses(tossed));

        class_1799 flown = pilot.method_6047();
        // Leaving keeps flight active and its heat on the stack, so the player who joins next is
        // flying and sees that heat.
        server.leave(pilot);
        assertTrue(SytaRio.isFlightActive(flown) && SytaRio.getHeat(flown) > 100);
        class_3222 back = server.join("Player");
        assertTrue(flying(back));
        run("", 1, back);
        assertEquals((SytaRio.getHeat(flown) + 5) / 10, heatShown(back));
    }

    @Test
    void heatGainByTierBoostAndSettings() {
        class_3222[] boosted = {holding(core), holding(core), holding(perfectCore), holding(SytaRio.UNBOUND_FLIGHT_CORE.get())};
        class_3222[] all = {holding(core), holding(perfectCore), boosted[0], boosted[1], boosted[2], boosted[3]};
        SytaRio.setFlightSettings(boosted[1].method_6047(), 10, 35);
        for (class_3222 player : boosted) {
            player.useItem(MAIN);
        }
        tap(2, all);
        run("f", 100, all);
        // After 100 ticks of forward flight: base 10, perfect 5, boosted base 30, boosted base
        // with speed 10 at 15, boosted perfect 20.
        assertEquals(List.of(10, 5, 30, 15, 20), Stream.of(all).limit(5).map(FlightCoreTest::heatShown).toList());
        // The unbound core's bar carries no heat figure at all.
        assertEquals("Unbound flight | Boost: ON", bar(boosted[3]));
    }

    @Test
    void overheatedCoreRestartsOnlyAtHalfHeat() {
        class_3222 hot = holding(core);
        class_3222 ready = holding(core);
        // Both heats round to 50% on the bar, since (504 + 5) / 10 and (502 + 5) / 10 are both 50,
        // yet only the lower one restarts.
        SytaRio.setHeat(hot.method_6047(), 504);
        SytaRio.setHeat(ready.method_6047(), 502);
        SytaRio.setOverheated(hot.method_6047(), true);
        SytaRio.setOverheated(ready.method_6047(), true);
        tap(2, hot, ready);
        assertFalse(flying(hot));
        assertTrue(flying(ready));
    }

    @Test
    void fivePacksPerCycleUntilFullyCool() {
        class_3222 pilot = holding(core, pack);
        pilot.setCreative(true);
        pilot.useItem(MAIN);
        tap(3, pilot);
        run("f", 150, pilot);
        for (int i = 0; i < 5; i++) {
            pilot.useItem(MAIN);
        }
        // The fifth pack reaches the cycle limit of 5.
        assertEquals("Core cooled: -4% | Heat: 26% | Ice packs: 5/5 | Limit reached", bar(pilot));
        pilot.useItem(MAIN);
        assertEquals("Ice pack unused | Ice pack limit reached | 5/5 used", bar(pilot));
        // The sixth use is refused, and in creative the two off-hand packs are still both there
        // after five uses.
        assertEquals(2, pilot.method_6079().method_7947());

        // Landing and idling for 200 ticks starts a new cycle, so the next pack counts as 1/5
        // again.
        run("s", 20, pilot);
        run("", 200, pilot);
        tap(3, pilot);
        pilot.useItem(MAIN);
        assertTrue(bar(pilot).endsWith("Ice packs: 1/5"));
    }

    @Test
    void heightLimitOnTheBaseCoreOnly() {
        class_3222 base = holding(core);
        class_3222 perfect = holding(perfectCore);
        tap(2, base, perfect);
        run("j", 300, base, perfect);
        // Taking y 64 as the start, the base core ends between 56 and 64 above it, while the
        // perfect core passes 200.
        assertTrue(base.method_23318() > 64 + 56 && base.method_23318() <= 64 + 64);
        assertTrue(perfect.method_23318() > 64 + 200);
    }
}
