/*
 * Checks that the mod's resources match what its code uses. Translation keys gathered from item
 * names, tooltips, the flight core settings screen, text drawn by the ICE_BOX screen, the item
 * group name and the mod's advancements must all be in en_us.json. Item and blockstate models must
 * have their textures, and mod sounds their sound files. The ICE_BOX block must drop its item and
 * sit in the pickaxe tag. Set-up renders the ICE_BOX screen into one shared class_332, whose
 * recorded texts and textures the tests read.
 */
package com.sytario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytario.client.FlightCoreSettingsScreen;
import host.DataPack;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ResourcesTest {
    private final MinecraftServer server = TestHost.server();
    private final class_310 client = class_310.method_1551();
    private final class_332 drawn = new class_332();
    private class_3222 player;

    @BeforeEach
    void openTheFreezingTable() {
        player = TestHost.playerHolding(server, SytaRio.FLIGHT_CORE.get());
        client.connect(player);
        class_2338 pos = new class_2338(0, 1, 0);
        player.method_51469().setBlockState(pos, SytaRio.ICE_BOX.get().method_9564());
        player.useBlock(pos);
        client.currentScreen().method_25394(drawn, 0, 0, 0);
    }

    /**
     * Looks up from the classpath root; a missing resource fails the test with its path as the
     * message.
     */
    private InputStream resource(String path) {
        InputStream in = getClass().getResourceAsStream("/" + path);
        assertNotNull(in, path);
        return in;
    }

    private JsonObject json(String path) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(resource(path), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /**
     * Maps an id into assets: "ns:a/b" with kind "models" and ".json" becomes
     * "assets/ns/models/a/b.json".
     */
    private static String asset(String id, String kind, String ext) {
        class_2960 parsed = class_2960.parse(id);
        return "assets/" + parsed.getNamespace() + "/" + kind + "/" + parsed.getPath() + ext;
    }

    /**
     * Keeps only ids in the mod's namespace, so vanilla registry entries are never checked.
     */
    private static List<class_2960> modIds(class_2378<?> registry) {
        return registry.ids().stream().filter(id -> id.getNamespace().equals(SytaRio.MODID)).toList();
    }

    /**
     * Collects the key of the text and, recursively, of every sibling; a text without a key still
     * has its siblings walked.
     */
    private static void keys(class_2561 text, Set<String> into) {
        if (text.getKey() != null) {
            into.add(text.getKey());
        }
        text.getSiblings().forEach(sibling -> keys(sibling, into));
    }

    /**
     * Every child must be a class_4185 or a class_357, since anything else is cast to class_357.
     */
    private static void messages(class_437 screen, Set<String> into) {
        for (class_364 child : screen.children()) {
            keys(child instanceof class_4185 button ? button.getMessage() : ((class_357) child).getMessage(), into);
        }
    }

    /**
     * Each mod item gets HEAT 500 and has its tooltip read for every mix of creative and shift, so
     * flagged branches add keys too. FlightCoreItem also opens its settings screen, read before
     * and after every button is pressed.
     */
    @Test
    void everyTranslationKeyTheCodeUsesIsInTheLanguageFile() throws IOException {
        Set<String> keys = new TreeSet<>();
        for (class_2960 id : modIds(class_7923.field_41178)) {
            class_1792 item = class_7923.field_41178.get(id);
            class_1799 stack = new class_1799(item);
            stack.method_57379(SytaRio.HEAT.get(), 500);
            keys(item.method_7864(stack), keys);
            for (boolean creative : new boolean[]{false, true}) {
                player.setCreative(creative);
                for (boolean shift : new boolean[]{false, true}) {
                    client.setShiftDown(shift);
                    item.method_67187(stack, null, class_10712.DEFAULT, text -> keys(text, keys), null);
                }
            }
            if (item instanceof FlightCoreItem) {
                client.method_1507(new FlightCoreSettingsScreen(stack, class_1268.field_5808));
                class_437 screen = client.currentScreen();
                screen.method_25394(drawn, 0, 0, 0);
                messages(screen, keys);
                screen.children().stream().filter(class_4185.class::isInstance).forEach(b -> ((class_4185) b).press());
                messages(screen, keys);
            }
        }
        drawn.texts().forEach(text -> keys(text, keys));
        keys(class_7923.field_44687.get(SytaRio.id("sytario")).displayName(), keys);
        for (var advancement : DataPack.load("advancement").entrySet()) {
            if (advancement.getKey().getNamespace().equals(SytaRio.MODID)) {
                JsonObject display = advancement.getValue().getAsJsonObject().getAsJsonObject("display");
                keys.add(display.getAsJsonObject("title").get("translate").getAsString());
                keys.add(display.getAsJsonObject("description").get("translate").getAsString());
            }
        }

        JsonObject lang = json("assets/sytario/lang/en_us.json");
        // These two keys show the collection reached the ICE_BOX screen and a confirm-reset text;
        // only keys containing the mod id must be in the language file.
        assertTrue(keys.contains("container.sytario.freezing_table") && keys.contains("screen.sytario.confirm_reset"), keys::toString);
        assertEquals(List.of(), keys.stream().filter(key -> key.contains(SytaRio.MODID) && !lang.has(key)).toList());
    }

    @Test
    void everyItemSoundAndTheFreezingTableHaveTheirAssets() throws IOException {
        // Item models come from each item's definition file and ICE_BOX models from each
        // blockstate variant; every texture a model names must exist as a png.
        List<String> models = new ArrayList<>();
        for (class_2960 id : modIds(class_7923.field_41178)) {
            models.add(json("assets/sytario/items/" + id.getPath() + ".json").getAsJsonObject("model").get("model").getAsString());
        }
        for (JsonElement variant : json("assets/sytario/blockstates/freezing_table.json").getAsJsonObject("variants").asMap().values()) {
            models.add(variant.getAsJsonObject().get("model").getAsString());
        }
        for (String model : models) {
            for (JsonElement texture : json(asset(model, "models", ".json")).getAsJsonObject("textures").asMap().values()) {
                resource(asset(texture.getAsString(), "textures", ".png")).close();
            }
        }

        // sounds.json needs an entry named by each mod sound event's path, and every file it lists
        // must exist as an ogg.
        JsonObject sounds = json("assets/sytario/sounds.json");
        for (class_2960 id : modIds(class_7923.field_41172)) {
            assertNotNull(sounds.getAsJsonObject(id.getPath()), id.toString());
            for (JsonElement sound : sounds.getAsJsonObject(id.getPath()).getAsJsonArray("sounds")) {
                resource(asset(sound.getAsString(), "sounds", ".ogg")).close();
            }
        }

        // Bytes 16 to 23 of a PNG are the IHDR width and height as big-endian ints, ByteBuffer's
        // default order, so the only drawn texture must be 256 by 256.
        assertEquals(1, drawn.textures().size());
        class_2960 gui = drawn.textures().get(0);
        try (InputStream in = resource("assets/" + gui.getNamespace() + "/" + gui.getPath())) {
            ByteBuffer header = ByteBuffer.wrap(in.readNBytes(24));
            assertEquals(List.of(256, 256), List.of(header.getInt(16), header.getInt(20)));
        }
    }

    @Test
    void theFreezingTableDropsItselfAndIsMinedWithAPickaxe() throws IOException {
        // The first entry of the loot table's first pool must name ICE_BOX_ITEM, and the pickaxe
        // tag file on the classpath must list the block's id.
        class_2960 block = class_7923.field_41175.getId(SytaRio.ICE_BOX.get());
        JsonObject loot = json("data/" + block.getNamespace() + "/loot_table/blocks/" + block.getPath() + ".json");
        String drop = loot.getAsJsonArray("pools").get(0).getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject().get("name").getAsString();
        assertEquals(class_7923.field_41178.getId(SytaRio.ICE_BOX_ITEM.get()), class_2960.parse(drop));
        assertTrue(json("data/minecraft/tags/block/mineable/pickaxe.json").getAsJsonArray("values").asList().stream()
                .anyMatch(value -> class_2960.parse(value.getAsString()).equals(block)));
    }
}
