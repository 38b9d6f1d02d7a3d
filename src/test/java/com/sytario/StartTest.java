/*
 * Starts the mod through the host loader, then checks what its entrypoints registered: how many
 * ids under the mod's namespace each of several built-in registries holds, one freezing_table id
 * naming both the ICE_BOX block and its menu, 24 distinct items on the mod's tab, the three
 * payload codecs and a screen provider for the menu.
 */
package com.sytario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import host.ModLoader;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_3929;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class StartTest {
    /**
     * Counts only ids in the mod's namespace, so entries the host adds on its own never change the
     * expected totals.
     */
    private static long modEntries(class_2378<?> registry) {
        return registry.ids().stream().filter(id -> id.getNamespace().equals(SytaRio.MODID)).count();
    }

    @Test
    void entrypointsRegisterTheModsContent() {
        ModLoader.start();

        assertEquals(24, modEntries(class_7923.field_41178));
        assertEquals(SytaRio.ICE_BOX.get(), class_7923.field_41175.get(SytaRio.id("freezing_table")));
        assertEquals(SytaRio.ICE_BOX_MENU.get(), class_7923.field_41187.get(SytaRio.id("freezing_table")));
        assertEquals(10, modEntries(class_7923.field_49658));
        assertEquals(2, modEntries(class_7923.field_41189));
        assertEquals(1, modEntries(class_7923.field_54927));
        assertEquals(18, modEntries(class_7923.field_41172));

        List<class_1799> tab = class_7923.field_44687.get(SytaRio.id("sytario")).displayItems();
        // Items are made distinct first, so an item the tab shows twice is counted once.
        assertEquals(24, tab.stream().map(class_1799::method_7909).distinct().count());

        assertNotNull(PayloadTypeRegistry.playC2S().codec(SytaRioNetwork.SetFlightCoreSettingsPayload.TYPE));
        assertNotNull(PayloadTypeRegistry.playS2C().codec(SytaRioNetwork.SyncCoreStatePayload.TYPE));
        assertNotNull(PayloadTypeRegistry.playS2C().codec(SytaRioNetwork.SyncParachutePayload.TYPE));
        assertNotNull(class_3929.getProvider(SytaRio.ICE_BOX_MENU.get()));
    }
}
