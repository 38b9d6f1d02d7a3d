/*
 * Tests the mod's villager, sheep and advancement hooks on a shared server with one joined player.
 * A level-1 shepherd gains a single parachute trade on interaction unless it already sells one.
 * Only sheep named exactly "jeb_" drop jeb parachutes when killed. Carrying sixteen jeb parachutes
 * grants taste_the_rainbow, whose only criterion is impossible, so code must grant it.
 */
package com.sytario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import host.DataPack;
import java.util.Optional;
import java.util.Random;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1646;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3852;
import net.minecraft.class_5321;
import net.minecraft.class_9306;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class ShepherdAndJebTest {
    private static final class_2960 RAINBOW = class_2960.method_60655("sytario", "adventure/taste_the_rainbow");
    private final MinecraftServer server = TestHost.server();
    private final class_3218 world = server.getOverworld();
    private final class_3222 player = server.join("Player");

    /**
     * Builds the villager with the given profession and level and adds it to the world before
     * returning it.
     */
    private class_1646 villager(class_5321<class_3852> profession, int level) {
        class_1646 villager = new class_1646(world);
        villager.setVillagerData(profession, level);
        world.method_8649(villager);
        return villager;
    }

    private class_1269 interact(class_1646 villager) {
        return server.interact(player, villager, class_1268.field_5808);
    }

    /**
     * A Random fixed at seed 8 supplies each sheep's seed, so the same kills drop the same way
     * every run. The count covers all item entities holding a jeb parachute with pickupDelay above
     * 0.
     */
    private long jebDropsFromKilling(String name, int kills) {
        Random seeds = new Random(8);
        for (int i = 0; i < kills; i++) {
            class_1309 sheep = new class_1309(class_1299.field_6115, world);
            if (name != null) {
                sheep.setCustomName(class_2561.method_43470(name));
            }
            sheep.method_59922().setSeed(seeds.nextLong());
            world.method_8649(sheep);
            server.kill(player, sheep, new class_1282());
        }
        return world.entities().stream().filter(e -> e instanceof class_1542 item
                && SytaRio.isJebParachute(item.method_6983()) && item.pickupDelay() > 0).count();
    }

    @Test
    void noviceShepherdGetsOneParachuteTradeForEightEmeralds() {
        class_1646 shepherd = villager(class_3852.field_17063, 1);

        // The first interaction must answer field_5811; offers are read after a second one.
        assertEquals(class_1269.field_5811, interact(shepherd));
        interact(shepherd);

        assertEquals(1, shepherd.method_8264().size());
        class_1914 offer = shepherd.method_8264().get(0);
        // The one offer costs eight of field_8687 with no second cost and gives one mod parachute,
        // for 8 uses, 2 xp and a 0.05 price multiplier.
        assertEquals(new class_9306(class_1802.field_8687, 8), offer.firstBuy());
        assertEquals(Optional.empty(), offer.secondBuy());
        assertTrue(SytaRio.PARACHUTES.containsValue(new SytaRio.Ref<>(offer.method_8250().method_7909())));
        assertEquals(1, offer.method_8250().method_7947());
        assertEquals(8, offer.maxUses());
        assertEquals(2, offer.xp());
        assertEquals(0.05F, offer.priceMultiplier());
    }

    @Test
    void otherProfessionsLevelsAndShepherdsWithAParachuteTradeGetNone() {
        class_1646 farmer = villager(class_3852.FARMER, 1);
        class_1646 apprentice = villager(class_3852.field_17063, 2);
        class_1646 trading = villager(class_3852.field_17063, 1);
        class_1914 existing = new class_1914(new class_9306(class_1802.field_8687, 3), Optional.empty(),
                new class_1799(SytaRio.PARACHUTES.get(class_1767.field_7964).get()), 4, 1, 0.2F);
        // A farmer, a level-2 shepherd and a level-1 shepherd already selling a parachute must
        // keep their lists: empty, empty, and the existing offer alone.
        trading.method_8264().add(existing);

        interact(farmer);
        interact(apprentice);
        interact(trading);

        assertTrue(farmer.method_8264().isEmpty());
        assertTrue(apprentice.method_8264().isEmpty());
        assertEquals(1, trading.method_8264().size());
        assertEquals(existing, trading.method_8264().get(0));
    }

    @Test
    void killedJebSheepDropJebParachutesAtAboutTwoAndAHalfPercent() {
        long drops = jebDropsFromKilling("jeb_", 2000);

        // At about 2.5%, 2000 kills give 50 on average; the 20 to 90 range leaves room for the
        // spread.
        assertTrue(drops >= 20 && drops <= 90, drops + " drops in 2000");
    }

    @Test
    void sheepWithAnotherNameOrNoneNeverDropOne() {
        // "Jeb" differs from "jeb_" in case and underscore, so it gets no drops, just like an
        // unnamed sheep.
        assertEquals(0, jebDropsFromKilling("Jeb", 2000));
        assertEquals(0, jebDropsFromKilling(null, 2000));
    }

    @Test
    void sixteenCarriedJebParachutesGrantTasteTheRainbowOnTheTwentiethTick() {
        // Slots 3 and 20 hold 9 + 6 = 15, one short of the count, so twenty ticks leave the
        // criterion ungranted.
        player.method_31548().method_5447(3, new class_1799(SytaRio.JEB_PARACHUTE.get(), 9));
        player.method_31548().method_5447(20, new class_1799(SytaRio.JEB_PARACHUTE.get(), 6));
        TestHost.tick(server, player, "", 20);
        assertFalse(player.method_14236().isGranted(RAINBOW, "has_sixteen_jeb_parachutes"));

        // The cursor stack makes sixteen; after nineteen ticks it is still not granted, but on the
        // twentieth it is.
        player.field_7512.setCursorStack(new class_1799(SytaRio.JEB_PARACHUTE.get()));
        TestHost.tick(server, player, "", 19);
        assertFalse(player.method_14236().isGranted(RAINBOW, "has_sixteen_jeb_parachutes"));
        TestHost.tick(server, player, "", 1);
        assertTrue(player.method_14236().isDone(RAINBOW));

        // The data pack file parents the advancement under the vanilla adventure root and gives it
        // one criterion with the minecraft:impossible trigger.
        JsonObject file = DataPack.load("advancement").get(RAINBOW).getAsJsonObject();
        assertEquals("minecraft:adventure/root", file.get("parent").getAsString());
        assertEquals(1, file.getAsJsonObject("criteria").size());
        assertEquals("minecraft:impossible", file.getAsJsonObject("criteria")
                .getAsJsonObject("has_sixteen_jeb_parachutes").get("trigger").getAsString());
    }
}
