/*
 * Forwards calls to static methods of a client-only hooks class by reflection, so this class never
 * links to that class directly. Every entry point goes through invoke, which looks up the class
 * and the method by name on each call. When lookup, linkage or invocation fails with a reflective
 * or linkage error, invoke returns null, so boolean queries yield false and void calls do nothing.
 */
package com.sytario;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1799;

final class SytaRioClientBridge {
    private static final String CLIENT_HOOKS = "com.sytario.client.SytaRioClientHooks";

    private SytaRioClientBridge() {
    }

    static boolean isCoreFlying(Object player) {
        return invokeBoolean("isCoreFlying", new Class<?>[]{class_1657.class}, player);
    }

    static void openSettingsScreen(class_1799 stack, class_1268 hand) {
        invokeVoid("openSettingsScreen", new Class<?>[]{class_1799.class, class_1268.class}, stack, hand);
    }

    static boolean hasShiftDown() {
        return invokeBoolean("hasShiftDown", new Class<?>[0]);
    }

    static boolean isClientPlayerCreative() {
        return invokeBoolean("isClientPlayerCreative", new Class<?>[0]);
    }

    public static void setParachuting(int entityId, boolean active, class_1767 color, boolean unbound, boolean jeb) {
        invokeVoid(
                "setParachuting",
                new Class<?>[]{int.class, boolean.class, class_1767.class, boolean.class, boolean.class},
                entityId,
                active,
                color,
                unbound,
                jeb
        );
    }

    public static void setCoreState(int slot, int heat, boolean boostEnabled, boolean overheated) {
        invokeVoid(
                "setCoreState",
                new Class<?>[]{int.class, int.class, boolean.class, boolean.class},
                slot,
                heat,
                boostEnabled,
                overheated
        );
    }

    /**
     * A null or non-Boolean result counts as false.
     */
    private static boolean invokeBoolean(String method, Class<?>[] parameterTypes, Object... args) {
        Object result = invoke(method, parameterTypes, args);
        return result instanceof Boolean bool && bool;
    }

    private static void invokeVoid(String method, Class<?>[] parameterTypes, Object... args) {
        invoke(method, parameterTypes, args);
    }

    /**
     * getMethod needs the exact declared parameter types; boxed primitive arguments are unboxed by
     * Method.invoke. The null receiver is used because the targets are static.
     */
    private static Object invoke(String method, Class<?>[] parameterTypes, Object... args) {
        try {
            Class<?> hooks = Class.forName(CLIENT_HOOKS);
            // Resolved again on every call; nothing is cached between calls.
            return hooks.getMethod(method, parameterTypes).invoke(null, args);
        } catch (ReflectiveOperationException | LinkageError ignored) {
            return null;
        }
    }
}
