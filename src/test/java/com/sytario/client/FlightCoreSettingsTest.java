/*
 * Tests the flight core's settings screen end to end. The client player sneak-uses the core held
 * in slot 0, the test moves sliders and presses buttons found by their label keys, and the stored
 * result is read back off the held stack as speed/boost/particles/sounds. Every helper shares one
 * server, client and player, so each check reads whatever stack is in hand at that moment. Further
 * checks cover flight, the server clamping sent values, and synced heat shown on the item bar and
 * tooltip.
 */
package com.sytario.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sytario.FlightCoreItem;
import com.sytario.SytaRio;
import com.sytario.SytaRioEvents;
import com.sytario.SytaRioNetwork;
import com.sytario.TestHost;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class FlightCoreSettingsTest {
    private final MinecraftServer server = TestHost.server();
    private final class_310 client = class_310.method_1551();
    private final class_3222 player = TestHost.playerHolding(server, SytaRio.PERFECT_FLIGHT_CORE.get());

    /**
     * A fresh stack goes into slot 0, so values stored on an earlier stack never carry over into
     * the next screen.
     */
    private class_437 hold(class_1792 core) {
        player.method_31548().method_5447(0, new class_1799(core));
        return sneakUse();
    }

    /**
     * Reconnects the client and holds sneak before calling the item's use with the client world
     * and main hand; the result is whatever screen is left open, or null when none opened.
     */
    private class_437 sneakUse() {
        client.connect(player);
        player.setInput(TestHost.keys("s"));
        player.method_6047().method_7909().method_7836(client.field_1687, client.field_1724, class_1268.field_5808);
        return client.currentScreen();
    }

    private static List<class_357> sliders(class_437 screen) {
        return screen.children().stream().filter(class_357.class::isInstance).map(class_357.class::cast).toList();
    }

    /**
     * Matches the label by prefix, so a button whose text adds anything after its key is still
     * found; the first match wins, and no match throws.
     */
    private static class_4185 button(class_437 screen, String key) {
        return screen.children().stream().filter(class_4185.class::isInstance).map(class_4185.class::cast)
                .filter(b -> b.getMessage().getString().startsWith(key)).findFirst().orElseThrow();
    }

    private static String settings(class_1799 core) {
        return SytaRio.getSpeedBps(core) + "/" + SytaRio.getBoostPercent(core) + "/"
                + SytaRio.areParticlesEnabled(core) + "/" + SytaRio.areSoundsEnabled(core);
    }

    private static long coreSounds(class_1937 world) {
        return world.sounds().stream().filter(s -> s.sound().id().getPath().startsWith("core_")).count();
    }

    @Test
    void doneStoresTheScreensSettingsSoFlightIsSilentAndASyncedHeatShowsOnTheBarAndTooltip() {
        class_437 screen = assertInstanceOf(FlightCoreSettingsScreen.class, hold(SytaRio.PERFECT_FLIGHT_CORE.get()));
        // Slider position 1.0 is this tier's top speed, 35, while boost keeps its default of 65.
        sliders(screen).get(0).setValue(1.0);
        button(screen, "screen.sytario.sounds").press();
        button(screen, "gui.done").press();
        assertNull(client.currentScreen());
        class_1799 core = player.method_6047();
        assertEquals("35/65/true/false", settings(core));

        // The settings are stored before flight starts, so with sounds off, 40 ticks of forward
        // flight must play no core_ sound in either the server world or the client world.
        TestHost.doubleTapJump(server, player);
        for (int i = 0; i < 40; i++) {
            TestHost.tick(server, player, "f", 1);
            client.tick();
        }
        assertTrue(SytaRioEvents.isFlying(player));
        assertEquals(0, coreSounds(player.method_51469()) + coreSounds(client.field_1687));

        // A synced value of 600 must give bar step 5, colour 0xFFFF55 and, on the tooltip's second
        // line, the heat key with 60 as its argument.
        ServerPlayNetworking.send(player, new SytaRioNetwork.SyncCoreStatePayload(0, 600, false, false));
        FlightCoreItem item = SytaRio.PERFECT_FLIGHT_CORE.get();
        assertEquals(List.of(5, 0xFFFF55), List.of(item.method_31569(core), item.method_31571(core)));
        List<class_2561> tooltip = new ArrayList<>();
        item.method_67187(core, null, class_10712.DEFAULT, tooltip::add, null);
        assertEquals(List.of("item.sytario.flight_core.heat_tooltip", 60), List.of(tooltip.get(1).getKey(), tooltip.get(1).getArgs()[0]));
    }

    @Test
    void aSneakClickAimedAtTheGroundOpensTheScreen() {
        client.connect(player);
        player.setInput(TestHost.keys("s"));
        client.field_1724.useBlock(new class_2338(0, 63, 0));
        assertInstanceOf(FlightCoreSettingsScreen.class, client.currentScreen());
    }

    @Test
    void slidersSpanEachTiersRangeFromItsDefaultsAndTheServerClampsWhatItIsSent() {
        // Each string holds the default speed, default boost, top speed and top boost, so
        // FLIGHT_CORE is 20, 35, 25 and 50.
        Object[][] tiers = {{SytaRio.FLIGHT_CORE.get(), "20 35 25 50"}, {SytaRio.PERFECT_FLIGHT_CORE.get(), "30 65 35 75"},
                {SytaRio.UNBOUND_FLIGHT_CORE.get(), "40 50 50 100"}};
        for (Object[] tier : tiers) {
            String[] t = ((String) tier[1]).split(" ");
            List<class_357> sliders = sliders(hold((class_1792) tier[0]));
            assertEquals("screen.sytario.speed: " + t[0] + " b/s|screen.sytario.boost: " + t[1] + "%",
                    sliders.get(0).getMessage().getString() + "|" + sliders.get(1).getMessage().getString());
            // Speed at 0.0 and boost at 1.0 store 5 and the tier's top boost, so 5 is the lowest
            // speed for all three tiers; escape stores the values just as Done does.
            sliders.get(0).setValue(0.0);
            sliders.get(1).setValue(1.0);
            client.currentScreen().keyEscape();
            assertEquals("5/" + t[3] + "/true/true", settings(player.method_6047()));
            // Sent straight to the server, bypassing the screen, 99 and -7 come back clamped to
            // the tier's top speed and to 0, so FLIGHT_CORE gives 25/0.
            ClientPlayNetworking.send(new SytaRioNetwork.SetFlightCoreSettingsPayload(class_1268.field_5808, 99, -7, true, true));
            assertEquals(t[2] + "/0/true/true", settings(player.method_6047()));
        }
    }

    @Test
    void resetAsksToConfirmThenRestoresTheTiersDefaults() {
        class_437 screen = hold(SytaRio.FLIGHT_CORE.get());
        sliders(screen).get(0).setValue(0.0);
        sliders(screen).get(1).setValue(0.0);
        button(screen, "screen.sytario.particles").press();
        button(screen, "screen.sytario.sounds").press();
        class_4185 reset = button(screen, "screen.sytario.reset");
        // The first press only relabels the button to ask for confirmation.
        reset.press();
        String asked = reset.getMessage().getString();
        // Moving a slider cancels the pending confirmation and restores the reset label.
        sliders(screen).get(0).setValue(0.5);
        assertEquals("screen.sytario.confirm_reset/screen.sytario.reset", asked + "/" + reset.getMessage().getString());
        // With the confirmation cancelled, this press only asks again, so escape stores the edited
        // values: 0.5 of the 5 to 25 speed range is 15.
        reset.press();
        screen.keyEscape();
        assertEquals("15/0/false/false", settings(player.method_6047()));

        screen = sneakUse();
        reset = button(screen, "screen.sytario.reset");
        // Two presses in a row confirm the reset, and Done then stores the FLIGHT_CORE defaults.
        reset.press();
        reset.press();
        button(screen, "gui.done").press();
        assertEquals("20/35/true/true", settings(player.method_6047()));
    }

    @Test
    void settingsSentWhileFlyingAreIgnoredAndNoScreenOpensThen() {
        class_437 screen = hold(SytaRio.FLIGHT_CORE.get());
        sliders(screen).get(0).setValue(1.0);
        button(screen, "screen.sytario.sounds").press();
        // Flight starts while the screen is still open, and core sounds still play because the
        // sounds toggle was never stored; closing the screen now keeps the defaults.
        TestHost.doubleTapJump(server, player);
        assertTrue(SytaRioEvents.isFlying(player));
        assertTrue(coreSounds(player.method_51469()) > 0);
        screen.keyEscape();
        assertEquals("20/35/true/true", settings(player.method_6047()));

        // While the player is flying, a sneak-use opens no screen.
        assertNull(sneakUse());
    }
}
