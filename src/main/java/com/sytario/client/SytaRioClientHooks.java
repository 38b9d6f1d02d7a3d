/*
 * Static entry points for client-only work: opening the flight core settings screen, reading local
 * player state, forwarding parachute sync to SytaRioClientEvents and writing synced core state
 * onto stacks in the local player's inventory. The private constructor keeps the class from being
 * instantiated.
 */
package com.sytario.client;

import com.sytario.FlightCoreItem;
import com.sytario.SytaRio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class SytaRioClientHooks {
    private SytaRioClientHooks() {
    }

    public static void openSettingsScreen(class_1799 stack, class_1268 hand) {
        // Empty stacks open nothing; the screen receives method_7972 of the stack rather than the
        // held instance.
        if (!stack.method_7960()) {
            class_310.method_1551().method_1507(new FlightCoreSettingsScreen(stack.method_7972(), hand));
        }
    }

    public static boolean isCoreFlying(class_1657 player) {
        return SytaRioClientEvents.isCoreFlying(player);
    }

    public static boolean isClientPlayerCreative() {
        class_310 minecraft = class_310.method_1551();
        // False when there is no local player yet.
        return minecraft.field_1724 != null && minecraft.field_1724.method_68878();
    }

    public static boolean hasShiftDown() {
        return class_310.method_1551().method_74187();
    }

    public static void setParachuting(int entityId, boolean active, class_1767 color, boolean unbound, boolean jeb) {
        SytaRioClientEvents.setParachuting(entityId, active, color, unbound, jeb);
    }

    public static void setCoreState(int slot, int heat, boolean boostEnabled, boolean overheated) {
        class_310 minecraft = class_310.method_1551();
        // Core state that arrives with no local player is dropped.
        if (minecraft.field_1724 == null) {
            return;
        }
        // An index inside method_5439's range updates that slot whatever it holds; any other
        // index, such as -1, falls back to both hand stacks, updating each one that isFlightCore
        // accepts.
        if (slot >= 0 && slot < minecraft.field_1724.method_31548().method_5439()) {
            class_1799 stack = minecraft.field_1724.method_31548().method_5438(slot);
            FlightCoreItem.setClientCoreState(stack, heat, boostEnabled, overheated);
            return;
        }
        class_1799 mainHand = minecraft.field_1724.method_6047();
        if (SytaRio.isFlightCore(mainHand)) {
            FlightCoreItem.setClientCoreState(mainHand, heat, boostEnabled, overheated);
        }
        class_1799 offHand = minecraft.field_1724.method_6079();
        if (SytaRio.isFlightCore(offHand)) {
            FlightCoreItem.setClientCoreState(offHand, heat, boostEnabled, overheated);
        }
    }
}
