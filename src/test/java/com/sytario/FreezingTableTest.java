/*
 * Tests the Freezing Table: its menu with a 5 by 5 crafting grid, its recipes and their codecs,
 * the block's mining rules and recipe unlocking. Helpers open the menu for a joined player and
 * read a recipe's cells as items, with AIR for blanks. They lay those cells into the grid by hand
 * or through the recipe book, and parse a one-key pattern JSON to check codec errors. Crafting
 * leaves some ingredients behind in the grid, and kept() gives what each cell should hold
 * afterwards.
 */
package com.sytario;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import java.util.*;
import java.util.stream.*;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class FreezingTableTest {
    /**
     * The item of the empty stack, used for blank recipe cells and empty slots.
     */
    private static final class_1792 AIR = class_1799.field_8037.method_7909();
    private final MinecraftServer server = TestHost.server();
    private final class_3222 player = server.join("Player");

    private IceBoxMenu open() {
        return TestHost.openTable(server, player);
    }

    private static boolean unlocked(class_3222 player, String name) {
        return player.method_14253().method_64593(class_5321.method_29179(class_7924.field_52178, SytaRio.id(name)));
    }

    private class_1869 recipe(String name) {
        return (class_1869) TestHost.recipe(server, name).comp_1933();
    }

    private static List<class_1792> cells(class_1869 recipe) {
        // Each cell becomes the first item it allows, or AIR when blank, in row order.
        return recipe.raw().method_59997().stream().map(c -> c.map(i -> i.items().get(0)).orElse(AIR)).toList();
    }

    private static List<class_1792> grid(IceBoxMenu menu) {
        return menu.method_61628().stream().map(slot -> slot.method_7677().method_7909()).toList();
    }

    private static boolean shows(IceBoxMenu menu, class_1792 item) {
        return menu.method_61627().method_7677().method_31574(item);
    }

    private static class_1799 stack(class_1792 item) {
        return item == AIR ? class_1799.field_8037 : new class_1799(item);
    }

    // Lays the recipe into the grid from (x, y) and returns the grid.
    private List<class_1792> lay(IceBoxMenu menu, String name, int x, int y) {
        List<class_1792> cells = cells(recipe(name));
        int width = recipe(name).method_8150();
        for (int i = 0; i < cells.size(); i++) {
            // Cell i sits at row i / width and column i % width; adding the offset and using 5
            // slots per grid row gives the slot, so width 3, i 4 at (2, 2) gives 3 * 5 + 3 = 18.
            menu.method_61628().get((y + i / width) * 5 + x + i % width).method_53512(stack(cells.get(i)));
        }
        return grid(menu);
    }

    private void placeFromBook(IceBoxMenu menu, String name) {
        // Each non-blank ingredient is put in the inventory first so the book has items to move
        // into the grid.
        cells(recipe(name)).stream().filter(item -> item != AIR).forEach(item -> player.method_31548().insertStack(stack(item)));
        menu.method_17697(false, false, TestHost.recipe(server, name), server.getOverworld(), player.method_31548());
    }

    private static class_1792 kept(class_1792 item) {
        // Maps a laid ingredient to what should be left in its cell after crafting: field_27876
        // becomes field_8550, field_8840 stays, and anything else leaves AIR.
        return item == class_1802.field_27876 ? class_1802.field_8550 : item == class_1802.field_8840 ? item : AIR;
    }

    private static DataResult<IceBoxRecipe> parse(String... rows) {
        // Only the pattern rows change between calls; the key, result and category stay fixed.
        return IceBoxRecipe.Serializer.CODEC.codec().parse(JsonParser.parseString("{\"category\":\"building\","
                + "\"key\":{\"A\":\"minecraft:blue_ice\"},\"result\":{\"id\":\"sytario:ice_pack\"},\"pattern\":"
                + new Gson().toJson(rows) + "}"));
    }

    private static String error(String... rows) {
        // An empty string means the parse succeeded.
        return parse(rows).errorMessage().orElse("");
    }

    @Test
    void aPlayerCraftsTheUnboundCoreKeepsTheEggGetsBucketsAndLearnsTheIcePack() {
        IceBoxMenu menu = open();
        List<class_1792> laid = lay(menu, "unbound_flight_core", 0, 0);
        assertTrue(shows(menu, SytaRio.UNBOUND_FLIGHT_CORE.get()));
        // Shift-clicking slot 0, the result, moves the core into inventory slot 8.
        menu.method_7601(player, 0);
        assertTrue(player.method_31548().method_5438(8).method_31574(SytaRio.UNBOUND_FLIGHT_CORE.get()));
        assertEquals(laid.stream().map(FreezingTableTest::kept).toList(), grid(menu));

        placeFromBook(menu, "freezing_table");
        // The book places the 3 by 3 recipe in the middle nine slots, rows 1 to 3 and columns 1 to
        // 3, and leaves the other 16 empty.
        assertEquals(cells(recipe("freezing_table")), IntStream.of(6, 7, 8, 11, 12, 13, 16, 17, 18).mapToObj(grid(menu)::get).toList());
        assertEquals(16, Collections.frequency(grid(menu), AIR));
        assertTrue(shows(menu, SytaRio.ICE_BOX_ITEM.get()));

        assertEquals("Freezing Table recipe pattern rows must all be the same width", error("AA", "A"));

        // Carrying field_8178 for 20 ticks unlocks ice_pack.
        class_3222 carrier = TestHost.playerHolding(server, class_1802.field_8178);
        TestHost.tick(server, carrier, "", 20);
        assertTrue(unlocked(carrier, "ice_pack"));
    }

    @Test
    void usingOpensTheMenuAndCountsTheStatTwoToolsBreakItFasterAndItNeedsATool() {
        assertInstanceOf(IceBoxMenu.class, open());
        assertEquals(1, player.getStat(class_3468.field_15368));
        IceBoxBlock block = SytaRio.ICE_BOX.get();
        // A plain block with the same settings gives the baseline mining speed to divide by.
        var plain = new class_2248(block.settings()) {
            float speed(class_1657 p) {
                return method_9594(method_9564(), p, null, null);
            }
        };
        for (class_1792 tool : List.of(class_1802.field_8377, class_1802.field_22024, class_1802.field_8475, AIR)) {
            player.method_31548().method_5447(0, stack(tool));
            float ratio = block.method_9594(block.method_9564(), player, null, null) / plain.speed(player);
            // Two of the tools mine 1.45 times as fast; the third tool and an empty hand match the
            // plain block.
            assertEquals(tool == class_1802.field_8377 || tool == class_1802.field_22024 ? 1.45F : 1.0F, ratio, 1e-5F);
        }
        assertTrue(block.settings().requiresTool());
    }

    @Test
    void aCraftingRecipeMatchesAnywhereAndClosingGivesTheGridBack() {
        IceBoxMenu menu = open();
        // At offset (2, 2) the 3 by 3 recipe fills the bottom-right corner and still matches.
        lay(menu, "freezing_table", 2, 2);
        assertTrue(shows(menu, SytaRio.ICE_BOX_ITEM.get()));
        // Closing returns all nine laid items to inventory slots 0 to 35 and empties the grid.
        menu.method_7595(player);
        assertEquals(List.of(AIR), grid(menu).stream().distinct().toList());
        assertEquals(9, IntStream.range(0, 36).map(i -> player.method_31548().method_5438(i).method_7947()).sum());
    }

    @Test
    void takingTheResultHandsTheDragonEggBack() {
        IceBoxMenu menu = open();
        List<class_1792> laid = lay(menu, "perfect_flight_core", 1, 1);
        class_1799 taken = menu.method_61627().method_7677();
        menu.method_61627().method_7667(player, taken);
        assertTrue(taken.method_31574(SytaRio.PERFECT_FLIGHT_CORE.get()));
        assertTrue(laid.contains(class_1802.field_8840));
        assertEquals(laid.stream().map(FreezingTableTest::kept).toList(), grid(menu));
    }

    @Test
    void shiftClickMovesToTheGridElseBetweenInventoryAndHotbar() {
        IceBoxMenu menu = open();
        class_1661 inventory = player.method_31548();
        inventory.method_5447(9, new class_1799(class_1802.field_8178, 5));
        // Menu slot 26 is inventory slot 9 and slot 53 is hotbar slot 0. With the grid full, the
        // stack moves to the hotbar instead and then back.
        menu.method_7601(player, 26);
        assertEquals(5, menu.method_61628().get(0).method_7677().method_7947());
        menu.method_7601(player, 1);
        assertEquals(5, inventory.method_5438(9).method_7947());
        menu.method_61628().forEach(slot -> slot.method_53512(stack(class_1802.field_8377)));
        menu.method_7601(player, 26);
        assertTrue(inventory.method_5438(0).method_31574(class_1802.field_8178));
        menu.method_7601(player, 53);
        assertTrue(inventory.method_5438(9).method_31574(class_1802.field_8178));
    }

    @Test
    void theBookFillsALargerRecipeAcrossTheWholeGrid() {
        IceBoxMenu menu = open();
        placeFromBook(menu, "unbound_parachute");
        assertEquals(cells(recipe("unbound_parachute")), grid(menu));
        assertTrue(shows(menu, SytaRio.UNBOUND_PARACHUTE.get()));
    }

    private List<Object> traits(class_1869 recipe, class_9694 input) {
        class_1799 result = recipe.method_8116(input, null);
        return List.of(recipe.getClass(), recipe.method_8115(input, server.getOverworld()), result.method_7909(),
                result.method_7947(), recipe.method_64668());
    }

    @Test
    @SuppressWarnings("unchecked")
    void bothRecipeTypesRoundTripAndFreezingRecipesPickTheirBookCategoryBySize() {
        assertInstanceOf(FlightCoreRecipe.class, recipe("perfect_flight_core"));
        for (class_1869 recipe : List.of(recipe("ice_pack"), recipe("unbound_flight_core"), recipe("perfect_flight_core"),
                parse("A A", " A ").getOrThrow())) {
            // Each recipe is written with its serializer's stream codec and read back; the copy
            // must give the same class, match, result, count and book category for an input built
            // from its own cells.
            var codec = (class_9139<class_9129, class_1869>) (Object) recipe.method_8119().method_56104();
            class_9129 buf = new class_9129();
            codec.encode(buf, recipe);
            class_9694 input = new class_9694(recipe.method_8150(), recipe.method_8158(),
                    cells(recipe).stream().map(FreezingTableTest::stack).toList());
            assertEquals(traits(recipe, input), traits(codec.decode(buf), input));
        }
        // A one-cell freezing recipe gets category field_1806, while the larger unbound core
        // recipe gets the mod's freezing category.
        assertEquals(class_314.field_1806, parse("A").getOrThrow().method_64668());
        assertEquals(SytaRio.FREEZING_RECIPE_BOOK_CATEGORY.get(), recipe("unbound_flight_core").method_64668());
    }

    @Test
    void freezingPatternsMustBeOneToFiveEvenRowsOfDefinedKeys() {
        String prefix = "Freezing Table recipe pattern ";
        assertEquals(prefix + "may not be empty", error());
        assertEquals(prefix + "may not be taller than 5 rows", error("A", "A", "A", "A", "A", "A"));
        assertEquals(prefix + "rows must be 1 to 5 columns wide", error("AAAAAA"));
        assertEquals(prefix + "rows must be 1 to 5 columns wide", error(""));
        assertEquals(prefix + "rows must all be the same width", error("A", "AA"));
        assertEquals(prefix + "uses undefined key 'B'", error("AB"));
        // Spaces need no key, so a full 5 by 5 pattern with gaps parses with no error.
        assertEquals("", error("AAAAA", "A A A", "AAAAA", "A A A", "AAAAA"));
    }

    @Test
    void aRecipeWithAnUnknownItemIsRefused() {
        String json = "{\"key\":{\"A\":\"minecraft:no_such_item\"},\"pattern\":[\"A\"],\"result\":{\"id\":\"sytario:ice_pack\"}}";
        assertEquals("Unknown item: minecraft:no_such_item",
                IceBoxRecipe.Serializer.CODEC.codec().parse(JsonParser.parseString(json)).errorMessage().orElse(""));
    }

    @Test
    void everyCraftableItemHasARecipeAndUnlockedOnesAreMadeOfTheirTriggers() {
        // The result item of every recipe, assembled with null input and registries.
        Set<class_1792> made = server.method_3772().all().stream()
                .map(e -> ((class_3955) e.comp_1933()).method_8116(null, null).method_7909()).collect(Collectors.toSet());
        Set<class_1792> items = class_7923.field_41178.ids().stream().filter(id -> id.getNamespace().equals(SytaRio.MODID))
                .map(class_7923.field_41178::get).collect(Collectors.toSet());
        // JEB_PARACHUTE is taken out of the expected set because no recipe produces it.
        items.remove(SytaRio.JEB_PARACHUTE.get());
        assertEquals(items, made);

        Map<class_3222, String> carriers = new HashMap<>();
        for (String name : List.of("ice_pack", "perfect_ice_pack", "unbound_flight_core", "unbound_parachute")) {
            assertInstanceOf(IceBoxRecipe.class, recipe(name));
            // Every distinct non-blank ingredient except field_27876 gets its own carrier, and
            // that carrier alone must unlock the recipe within 20 ticks.
            cells(recipe(name)).stream().distinct().filter(item -> item != AIR && item != class_1802.field_27876)
                    .forEach(item -> carriers.put(TestHost.playerHolding(server, item), name));
        }
        TestHost.tick(server, player, "", 20);
        carriers.forEach((carrier, name) -> assertTrue(unlocked(carrier, name), name));
    }

    @Test
    void aTriggerOnTheCursorUnlocksItsRecipeAtTheTwentiethTick() {
        // An item on the cursor counts as carried: the unlock is absent after 19 ticks and present
        // after the 20th, and it does not unlock ice_pack.
        player.field_7512.setCursorStack(new class_1799(class_1802.field_8161));
        TestHost.tick(server, player, "", 19);
        assertFalse(unlocked(player, "unbound_parachute"));
        server.tick();
        assertTrue(unlocked(player, "unbound_parachute"));
        assertFalse(unlocked(player, "ice_pack"));
    }
}
