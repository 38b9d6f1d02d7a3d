/*
 * Opens a freezing table with the client connected and checks the screen it shows: it wraps the
 * same menu, and its recipe book has five tabs with the freezing category first. Ghosted recipes
 * must land on the right grid slots, and the book must list only the recipes that fit.
 */
package com.sytario.client;

import static org.junit.jupiter.api.Assertions.*;

import com.sytario.IceBoxMenu;
import com.sytario.SytaRio;
import com.sytario.TestHost;
import java.util.*;
import java.util.stream.IntStream;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class IceBoxScreenTest {
    private final MinecraftServer server = TestHost.server();
    private final class_3222 player = server.join("Player");

    /**
     * Shows a shaped recipe as a ghost, then compares the ghost's slots, in order, with the
     * expected slots. It also compares each slot's item with the first item of the pattern
     * ingredient at that position; an empty ingredient and an empty stack both map to null.
     */
    private void assertGhost(class_507<?> book, String name, List<class_1735> slots) {
        class_1869 recipe = (class_1869) TestHost.recipe(server, name).comp_1933();
        class_9934 ghost = book.showGhostRecipe(recipe.display());
        assertTrue(ghost.result().method_31574(recipe.method_8116(null, null).method_7909()));
        assertEquals(slots, List.copyOf(ghost.inputs().keySet()));
        assertEquals(recipe.raw().method_59997().stream().map(c -> c.map(i -> i.items().get(0)).orElse(null)).toList(),
                ghost.inputs().values().stream().map(s -> s.method_7960() ? null : s.method_7909()).toList());
    }

    @Test
    void theTableShowsItsScreenWhoseBookGhostsAndListsRecipesThatFit() {
        class_310 client = class_310.method_1551();
        client.connect(player);
        IceBoxMenu menu = TestHost.openTable(server, player);
        IceBoxScreen screen = assertInstanceOf(IceBoxScreen.class, client.currentScreen());
        assertSame(menu, screen.getScreenHandler());
        class_507<?> book = screen.recipeBook();
        assertEquals(5, book.getTabs().size());
        assertEquals(SytaRio.FREEZING_RECIPE_BOOK_CATEGORY.get(), book.getTabs().get(0).category());

        List<class_1735> grid = menu.method_61628();
        // The indices 6 to 8, 11 to 13 and 16 to 18 are three runs of three, five apart, which is
        // the middle block of a grid five slots wide.
        assertGhost(book, "ice_pack", IntStream.of(6, 7, 8, 11, 12, 13, 16, 17, 18).mapToObj(grid::get).toList());
        assertGhost(book, "unbound_flight_core", grid);

        List<class_10295> fitting = server.method_3772().all().stream().map(entry -> entry.comp_1933().display()).toList();
        List<class_10295> shown = new ArrayList<>(fitting);
        // A six-by-one pattern with no ingredients is added; collect must drop it and return
        // exactly the server's recipes, in order.
        shown.add(new class_1869("", class_7710.field_40251, new class_8957(6, 1, Collections.nCopies(6, Optional.empty()),
                Optional.empty()), new class_1799(class_1802.field_8178), true).display());
        assertTrue(fitting.equals(book.collect(shown, new class_9875()).displayed()));
        client.disconnect();
    }
}
