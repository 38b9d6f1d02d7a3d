/*
 * Tests how a flight core's client-side heat, boost and overheat values arrive through the server
 * sync payload, and how the mod's items show name colour, tooltip lines, glint and heat bar. Each
 * test gets a server player holding a base flight core, with the test client connected to that
 * player and shift released. sync sends a SyncCoreStatePayload for one slot, or -1 for the held
 * cores, and state() reads the three client values back as one string. Tooltip lines come back as
 * translation keys with any arguments appended in brackets.
 */
package com.sytario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class FlightCoreDisplayTest {
    private final MinecraftServer server = TestHost.server();
    private final class_310 client = class_310.method_1551();
    private final class_3222 player = TestHost.playerHolding(server, SytaRio.FLIGHT_CORE.get());
    private final FlightCoreItem base = SytaRio.FLIGHT_CORE.get();

    {
        // JUnit creates a new instance for each test, so every test starts connected and with
        // shift up.
        client.connect(player);
        client.setShiftDown(false);
    }

    private void sync(int slot, int heat, boolean boost, boolean overheated) {
        ServerPlayNetworking.send(player, new SytaRioNetwork.SyncCoreStatePayload(slot, heat, boost, overheated));
    }

    /**
     * Builds the tooltip for a fresh stack of the item and returns the string of each line in
     * order.
     */
    private static List<String> tooltip(class_1792 item) {
        List<class_2561> lines = new ArrayList<>();
        item.method_67187(new class_1799(item), null, class_10712.DEFAULT, lines::add, null);
        return lines.stream().map(class_2561::getString).toList();
    }

    private static String state(class_1799 stack) {
        return FlightCoreItem.clientHeatForBar(stack) + " " + FlightCoreItem.clientBoostEnabled(stack) + " " + FlightCoreItem.clientOverheated(stack);
    }

    @Test
    void syncedStateReachesTheCoreInThatSlotOrTheHeldCores() {
        // The base core goes in slot 5 and the perfect core in slot 40, which the -1 sync below
        // treats as the off hand.
        class_1799 held = player.method_6047(), carried = new class_1799(base), offHand = new class_1799(SytaRio.PERFECT_FLIGHT_CORE.get());
        player.method_31548().method_5447(5, carried);
        player.method_31548().method_5447(40, offHand);
        // A slot sync reaches only the stack in that slot; the held core keeps its default "0
        // false false".
        sync(5, 300, true, true);
        assertEquals(List.of("300 true true", "0 false false"), List.of(state(carried), state(held)));
        // Slot -1 updates both held cores and leaves the slot 5 core as it was set before.
        sync(-1, 700, true, false);
        assertEquals(List.of("700 true false", "700 true false", "300 true true"), List.of(state(held), state(offHand), state(carried)));
    }

    @Test
    void clientStateFollowsTheCoreIdAcrossCopiesButAStackWithoutOneOnly() {
        // This copy is taken before the held core has an id, so it does not share the held core's
        // client state.
        class_1799 held = player.method_6047(), copy = held.method_7972();
        sync(0, 400, true, false);
        assertEquals(List.of("400 true false", "0 false false"), List.of(state(held), state(copy)));
        // After this call, a copy taken from held shares its client state, so the slot 0 sync
        // shows on the copy although the copy sits in no slot.
        SytaRio.getCoreId(held);
        copy = held.method_7972();
        sync(0, 800, false, true);
        assertEquals("800 false true", state(copy));
    }

    private static class_124 nameColour(class_1792 item) {
        return item.method_7864(new class_1799(item)).getFormatting();
    }

    private static boolean glint(class_1792 item) {
        return item.method_7886(new class_1799(item));
    }

    @Test
    void namesTooltipsAndGlintShowEachItemsTierAndUse() {
        // Expected colours in item order: base core, perfect core, unbound core, perfect ice pack;
        // both perfect items share one colour.
        assertEquals(List.of(class_124.field_1075, class_124.field_1076, class_124.field_1061, class_124.field_1076),
                List.of(nameColour(base), nameColour(SytaRio.PERFECT_FLIGHT_CORE.get()), nameColour(SytaRio.UNBOUND_FLIGHT_CORE.get()),
                        nameColour(SytaRio.PERFECT_ICE_PACK.get())));

        String core = "item.sytario.flight_core.";
        // Without shift, the base core shows its settings line with arguments 20 and 35, then the
        // hold-shift hint.
        assertEquals(List.of(core + "settings_tooltip[20, 35]", core + "hold_shift"), tooltip(base));
        client.setShiftDown(true);
        assertEquals(List.of(core + "settings_tooltip[20, 35]", core + "detail.start_survival", core + "detail.boost",
                core + "detail.settings", core + "detail.height", core + "detail.heat"), tooltip(base));
        // In creative, the unbound core's second, fifth and sixth lines switch to the creative
        // start, unlimited height and its own heat text.
        player.setCreative(true);
        List<String> unbound = tooltip(SytaRio.UNBOUND_FLIGHT_CORE.get());
        assertEquals(List.of(core + "detail.start_creative", core + "detail.unlimited_height", "item.sytario.unbound_flight_core.detail.heat"),
                List.of(unbound.get(1), unbound.get(4), unbound.get(5)));

        String pack = "item.sytario.ice_pack.detail.";
        assertEquals(List.of(pack + "cooling[2, 5]", pack + "use", pack + "limit"), tooltip(SytaRio.ICE_PACK.get()));
        String chute = "item.sytario.parachute.detail.";
        assertEquals(List.of(chute + "deploy", chute + "single_use"), tooltip(SytaRio.WHITE_PARACHUTE.get()));
        assertEquals(chute + "reusable", tooltip(SytaRio.UNBOUND_PARACHUTE.get()).get(1));

        // The base core and the perfect ice pack glint; the plain ice pack does not.
        assertEquals(List.of(true, true, false), List.of(glint(base), glint(SytaRio.PERFECT_ICE_PACK.get()),
                glint(SytaRio.ICE_PACK.get())));
    }

    @Test
    void theHeatBarShowsAboveZeroShrinksWithHeatAndIsColouredByBand() {
        class_1799 core = player.method_6047();
        assertFalse(base.method_31567(core));
        // Each row is heat, bar width, bar colour. Width falls from 13 at heat 1 to 1 at 895, and
        // the colour changes between 494 and 495, again by 745, and again by 895.
        int[][] cases = {{1, 13, 0x55FF55}, {494, 7, 0x55FF55}, {495, 7, 0xFFFF55}, {745, 3, 0xFFAA00}, {895, 1, 0xFF5555}};
        for (int[] c : cases) {
            sync(0, c[0], false, false);
            assertTrue(base.method_31567(core));
            assertEquals(c[1] + " " + c[2], base.method_31569(core) + " " + base.method_31571(core));
        }
        // Syncing back to 0 heat hides the bar again.
        sync(0, 0, false, false);
        assertFalse(base.method_31567(core));

        class_1799 unbound = new class_1799(SytaRio.UNBOUND_FLIGHT_CORE.get());
        player.method_31548().method_5447(0, unbound);
        sync(0, 600, false, false);
        // The unbound core shows no bar even with 600 heat synced.
        assertFalse(unbound.method_7909().method_31567(unbound));
    }
}
