/*
 * Defines a tiered flight-core item that colours its name by tier, builds a tooltip of speed,
 * boost, heat and shift-gated detail lines, and routes use actions between a client branch and a
 * server branch. On the client, use never acts on the world: it opens the settings screen only
 * when not flying and sneaking. On the server, use tries in turn to start flight from a parachute,
 * deploy an opposite-hand parachute, use an ice pack, or toggle boost. Heat, boost and overheated
 * state are cached in static client maps, keyed by the stack's core id when it has one and by
 * stack identity otherwise; every reader falls back to the stack's own values. The bar and tooltip
 * both read heat through heatForBar, so the displayed heat changes only after setClientCoreState
 * or setClientHeatForBar stores a value.
 */
package com.sytario;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class FlightCoreItem extends class_1792 {
    /**
     * Full bar width; method_31569 scales the remaining heat into 0..13.
     */
    private static final int BAR_WIDTH = 13;
    /**
     * Keyed by the exact stack object and used only when the stack has no core id, so two equal
     * but distinct stacks get separate entries.
     */
    private static final Map<class_1799, Integer> CLIENT_HEAT_BARS = new IdentityHashMap<>();
    private static final Map<class_1799, Boolean> CLIENT_BOOST_STATES = new IdentityHashMap<>();
    private static final Map<class_1799, Boolean> CLIENT_OVERHEATED_STATES = new IdentityHashMap<>();
    /**
     * Keyed by the core id string, so cached state follows the core across stack copies that carry
     * the same id.
     */
    private static final Map<String, Integer> CLIENT_HEAT_BARS_BY_CORE = new HashMap<>();
    private static final Map<String, Boolean> CLIENT_BOOST_STATES_BY_CORE = new HashMap<>();
    private static final Map<String, Boolean> CLIENT_OVERHEATED_STATES_BY_CORE = new HashMap<>();
    /**
     * Fixed at construction; selects the name colour, the height and heat detail keys, and the
     * isPerfect result.
     */
    private final Tier tier;

    public FlightCoreItem(class_1792.class_1793 settings, Tier tier) {
        super(settings);
        this.tier = tier;
    }

    public boolean isPerfect() {
        return tier == Tier.PERFECT;
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return super.method_7864(stack).method_27661().method_27692(nameColor());
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 tooltipDisplay, Consumer<class_2561> tooltipAdder, class_1836 type) {
        tooltipAdder.accept(class_2561.method_43469("item.sytario.flight_core.settings_tooltip", SytaRio.getSpeedBps(stack),
                SytaRio.getBoostPercent(stack)).method_27692(class_124.field_1063));

        // Heat is read through the same cache as the bar, so the tooltip and the bar agree.
        int heat = heatForBar(stack);
        if (SytaRio.usesHeat(stack) && heat > 0) {
            // Adding 5 before the integer division rounds half up: heat 745 gives 75, and 744
            // gives 74. Heat 1 to 4 gives 0 percent, but the line still shows because heat is
            // above 0.
            int heatPercent = (heat + 5) / 10;
            tooltipAdder.accept(class_2561.method_43469("item.sytario.flight_core.heat_tooltip", heatPercent)
                    .method_27692(heatTooltipColor(heatPercent)));
        }

        // The settings and heat lines appear regardless of shift. The five detail lines below need
        // shift; without it only the hint line is added.
        if (!SytaRioClientBridge.hasShiftDown()) {
            tooltipAdder.accept(class_2561.method_43471("item.sytario.flight_core.hold_shift").method_27692(class_124.field_1054));
            return;
        }

        tooltipAdder.accept(class_2561.method_43471(startTooltipKey()).method_27692(class_124.field_1080));
        tooltipAdder.accept(class_2561.method_43471("item.sytario.flight_core.detail.boost").method_27692(class_124.field_1080));
        tooltipAdder.accept(class_2561.method_43471("item.sytario.flight_core.detail.settings").method_27692(class_124.field_1080));
        tooltipAdder.accept(class_2561.method_43471(heightTooltipKey()).method_27692(class_124.field_1080));
        tooltipAdder.accept(class_2561.method_43471(heatTooltipKey()).method_27692(class_124.field_1080));
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        // In the client branch every path returns field_5812. An available opposite-hand parachute
        // is checked first, so it takes priority over opening the settings screen.
        if (world.method_8608()) {
            boolean flying = SytaRioClientBridge.isCoreFlying(player);
            if (!flying && canDeployOppositeHandParachute(player, hand)) {
                return class_1269.field_5812;
            }
            if (!flying && player.method_5715()) {
                SytaRioClientBridge.openSettingsScreen(player.method_5998(hand), hand);
                return class_1269.field_5812;
            }
            return class_1269.field_5812;
        }
        if (player instanceof class_3222 serverPlayer) {
            // A parachuting player tries to switch to core flight; failure yields field_5811
            // rather than falling through to the other actions.
            if (SytaRioEvents.isParachuting(serverPlayer)) {
                return SytaRioEvents.tryStartCoreFlight(serverPlayer, true) ? class_1269.field_52422 : class_1269.field_5811;
            }
            if (SytaRioEvents.tryDeployOppositeHandParachute(serverPlayer, hand)) {
                return class_1269.field_52422;
            }
            // When not flying, sneaking returns without toggling boost, which matches the client
            // branch opening the settings screen on sneak.
            if (!SytaRioEvents.isFlying(serverPlayer)) {
                if (player.method_5715()) {
                    return class_1269.field_52422;
                }
                SytaRioEvents.toggleBoost(serverPlayer, player.method_5998(hand));
                return class_1269.field_52422;
            }
            // While flying, an ice pack in the other hand is used instead of toggling boost.
            if (SytaRioEvents.tryUseOppositeHandIcePack(serverPlayer, hand)) {
                return class_1269.field_52422;
            }
            SytaRioEvents.toggleBoost(serverPlayer, player.method_5998(hand));
            return class_1269.field_52422;
        }
        return class_1269.field_5811;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 contextPlayer = context.method_8036();
        if (context.method_8045().method_8608()) {
            boolean flying = contextPlayer != null && SytaRioClientBridge.isCoreFlying(contextPlayer);
            if (contextPlayer != null && !flying && canDeployOppositeHandParachute(contextPlayer, context.method_20287())) {
                return class_1269.field_5812;
            }
            if (contextPlayer != null && !flying && contextPlayer.method_5715()) {
                SytaRioClientBridge.openSettingsScreen(context.method_8041(), context.method_20287());
                return class_1269.field_5812;
            }
            return class_1269.field_5812;
        }
        if (context.method_8036() instanceof class_3222 serverPlayer) {
            if (SytaRioEvents.isParachuting(serverPlayer)) {
                return SytaRioEvents.tryStartCoreFlight(serverPlayer, true) ? class_1269.field_52422 : class_1269.field_5811;
            }
            if (SytaRioEvents.tryDeployOppositeHandParachute(serverPlayer, context.method_20287())) {
                return class_1269.field_52422;
            }
            if (!SytaRioEvents.isFlying(serverPlayer)) {
                if (contextPlayer != null && contextPlayer.method_5715()) {
                    return class_1269.field_52422;
                }
                SytaRioEvents.toggleBoost(serverPlayer, context.method_8041());
                return class_1269.field_52422;
            }
            if (SytaRioEvents.tryUseOppositeHandIcePack(serverPlayer, context.method_20287())) {
                return class_1269.field_52422;
            }
            SytaRioEvents.toggleBoost(serverPlayer, context.method_8041());
            return class_1269.field_52422;
        }
        return class_1269.field_5811;
    }

    private static boolean canDeployOppositeHandParachute(class_1657 player, class_1268 coreHand) {
        // Picks the hand not holding the core: field_5808 maps to field_5810, and any other hand
        // maps to field_5808.
        class_1268 parachuteHand = coreHand == class_1268.field_5808 ? class_1268.field_5810 : class_1268.field_5808;
        // Requires both a parachute in that hand and the event logic allowing deployment.
        return SytaRio.isParachute(player.method_5998(parachuteHand))
                && SytaRioEvents.canDeployParachute(player);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public boolean method_31567(class_1799 stack) {
        // The bar is hidden for stacks that do not use heat and at zero heat.
        return SytaRio.usesHeat(stack) && heatForBar(stack) > 0;
    }

    // Heat runs from 0 to 1000; the bar shrinks as heat rises.
    @Override
    public int method_31569(class_1799 stack) {
        int heat = heatForBar(stack);
        // Worked values: heat 500 gives 13 × 500 / 1000 = 6.5, which rounds to 7; heat 0 gives 13;
        // heat 1000 gives 0. The outer clamp keeps the result within 0..13.
        return Math.max(0, Math.min(BAR_WIDTH, Math.round(BAR_WIDTH * (SytaRio.MAX_HEAT - heat) / (float) SytaRio.MAX_HEAT)));
    }

    @Override
    public int method_31571(class_1799 stack) {
        // Uses the same rounding and the same 90/75/50 thresholds as heatTooltipColor. For
        // example, heat 745 gives 75 percent and the 0xFFAA00 colour.
        int heatPercent = (heatForBar(stack) + 5) / 10;
        if (heatPercent >= 90) {
            return 0xFF5555;
        }
        if (heatPercent >= 75) {
            return 0xFFAA00;
        }
        if (heatPercent >= 50) {
            return 0xFFFF55;
        }
        return 0x55FF55;
    }

    public static int clientHeatForBar(class_1799 stack) {
        return heatForBar(stack);
    }

    public static boolean clientBoostEnabled(class_1799 stack) {
        // A core-id key takes precedence; the identity map is consulted only for stacks without a
        // usable id.
        String key = clientCoreKey(stack);
        if (key != null) {
            return CLIENT_BOOST_STATES_BY_CORE.getOrDefault(key, SytaRio.isBoostEnabled(stack));
        }
        return CLIENT_BOOST_STATES.getOrDefault(stack, SytaRio.isBoostEnabled(stack));
    }

    public static boolean clientOverheated(class_1799 stack) {
        String key = clientCoreKey(stack);
        if (key != null) {
            return CLIENT_OVERHEATED_STATES_BY_CORE.getOrDefault(key, SytaRio.isOverheated(stack));
        }
        return CLIENT_OVERHEATED_STATES.getOrDefault(stack, SytaRio.isOverheated(stack));
    }

    public static void setClientCoreState(class_1799 stack, int heat, boolean boostEnabled, boolean overheated) {
        // A non-core stack never yields a core id, so only the identity maps can hold entries for
        // it.
        if (!SytaRio.isFlightCore(stack)) {
            CLIENT_HEAT_BARS.remove(stack);
            CLIENT_BOOST_STATES.remove(stack);
            CLIENT_OVERHEATED_STATES.remove(stack);
            return;
        }
        String key = clientCoreKey(stack);
        if (key != null) {
            CLIENT_BOOST_STATES_BY_CORE.put(key, boostEnabled);
            CLIENT_OVERHEATED_STATES_BY_CORE.put(key, overheated);
        } else {
            CLIENT_BOOST_STATES.put(stack, boostEnabled);
            CLIENT_OVERHEATED_STATES.put(stack, overheated);
        }
        // Heat is stored last through setClientHeatForBar, which also drops the entry for stacks
        // that do not use heat.
        setClientHeatForBar(stack, heat);
    }

    public static void setClientHeatForBar(class_1799 stack, int heat) {
        if (!SytaRio.usesHeat(stack)) {
            CLIENT_HEAT_BARS.remove(stack);
            return;
        }
        // Incoming heat is clamped to 0..MAX_HEAT, so -20 becomes 0 and 1200 becomes 1000.
        int clamped = Math.max(0, Math.min(SytaRio.MAX_HEAT, heat));
        String key = clientCoreKey(stack);
        if (key != null) {
            // The entry is removed only when both the new value and the stack's own heat are 0, so
            // readers fall back to the stack. A cached 0 is kept while the stack still reports
            // heat, so the bar shows cool instead of the stack's value.
            if (clamped == 0 && SytaRio.getHeat(stack) == 0) {
                CLIENT_HEAT_BARS_BY_CORE.remove(key);
            } else {
                CLIENT_HEAT_BARS_BY_CORE.put(key, clamped);
            }
        } else if (clamped == 0 && SytaRio.getHeat(stack) == 0) {
            CLIENT_HEAT_BARS.remove(stack);
        } else {
            CLIENT_HEAT_BARS.put(stack, clamped);
        }
    }

    private static int heatForBar(class_1799 stack) {
        String key = clientCoreKey(stack);
        // A missing cache entry falls back to the stack's heat; the result is clamped because the
        // stack value may lie outside the range.
        int heat = key == null
                ? CLIENT_HEAT_BARS.getOrDefault(stack, SytaRio.getHeat(stack))
                : CLIENT_HEAT_BARS_BY_CORE.getOrDefault(key, SytaRio.getHeat(stack));
        return Math.max(0, Math.min(SytaRio.MAX_HEAT, heat));
    }

    private static String clientCoreKey(class_1799 stack) {
        if (!SytaRio.isFlightCore(stack)) {
            return null;
        }
        // An empty default followed by the blank check means a blank or absent id sends the stack
        // to the identity maps.
        String key = stack.method_58695(SytaRio.CORE_ID.get(), "");
        return key.isBlank() ? null : key;
    }

    /**
     * Chat formatting counterpart of the bar colours in method_31571, using the same thresholds.
     */
    private static class_124 heatTooltipColor(int heatPercent) {
        if (heatPercent >= 90) {
            return class_124.field_1061;
        }
        if (heatPercent >= 75) {
            return class_124.field_1065;
        }
        if (heatPercent >= 50) {
            return class_124.field_1054;
        }
        return class_124.field_1060;
    }

    private class_124 nameColor() {
        // This switch expression lists every tier with no default, so adding a tier without a case
        // here fails to compile.
        return switch (tier) {
            case BASE -> class_124.field_1075;
            case PERFECT -> class_124.field_1076;
            case UNBOUND -> class_124.field_1061;
        };
    }

    private static String startTooltipKey() {
        // Evaluated on each tooltip build, so the text follows the client player's current
        // creative or survival state.
        return SytaRioClientBridge.isClientPlayerCreative()
                ? "item.sytario.flight_core.detail.start_creative"
                : "item.sytario.flight_core.detail.start_survival";
    }

    private String heightTooltipKey() {
        // Only BASE gets the height-limited text; every other tier gets the unlimited-height key.
        return switch (tier) {
            case BASE -> "item.sytario.flight_core.detail.height";
            default -> "item.sytario.flight_core.detail.unlimited_height";
        };
    }

    private String heatTooltipKey() {
        // Only UNBOUND has its own heat detail text.
        return switch (tier) {
            case UNBOUND -> "item.sytario.unbound_flight_core.detail.heat";
            default -> "item.sytario.flight_core.detail.heat";
        };
    }

    /**
     * The tier each item instance is built with; isPerfect tests for PERFECT.
     */
    public enum Tier {
        BASE,
        PERFECT,
        UNBOUND
    }
}
