/*
 * Registers the mod's data components, recipe serializers, recipe book category, sounds, block,
 * menu, items and creative tab in static field initializers, then offers static helpers that keep
 * per-stack state on flight cores, parachutes and ice packs. Each initializer goes through
 * register, which adds the value to a registry under the mod's namespace and wraps it in a Ref, so
 * declaration order is initialization order. The helpers store settings, heat, overheat and an
 * identity string as components on the stack. They read with a tier-based default when a component
 * is absent and clamp to tier-specific ranges. Unbound cores count as flight cores but skip all
 * heat and ice-pack state.
 */
package com.sytario;

import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_10355;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1865;
import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3917;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7701;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9135;
import net.minecraft.class_9331;

public class SytaRio implements ModInitializer {
    public static final String MODID = "sytario";
    /**
     * Upper bound applied by clampHeat; heat is always stored within 0 to this value.
     */
    public static final int MAX_HEAT = 1000;
    /**
     * setHeat clears the overheated flag whenever the clamped heat lands at or below this value.
     */
    public static final int OVERHEAT_RESTART_HEAT = 500;

    /**
     * Each component type pairs a Codec for saving with a second codec of the same value type;
     * Boolean components share class_9135.field_48547, Integer ones field_48550 and the String one
     * field_48554.
     */
    public static final Ref<class_9331<Boolean>> BOOST_ENABLED = registerComponent(
            "boost_enabled",
            class_9331.method_57873().method_57881(Codec.BOOL).method_57882(class_9135.field_48547).method_57880()
    );
    public static final Ref<class_9331<Boolean>> FLIGHT_ACTIVE = registerComponent(
            "flight_active",
            class_9331.method_57873().method_57881(Codec.BOOL).method_57882(class_9135.field_48547).method_57880()
    );
    public static final Ref<class_9331<Integer>> SPEED_BPS = registerComponent(
            "speed_bps",
            class_9331.method_57873().method_57881(Codec.INT).method_57882(class_9135.field_48550).method_57880()
    );
    public static final Ref<class_9331<Integer>> BOOST_PERCENT = registerComponent(
            "boost_percent",
            class_9331.method_57873().method_57881(Codec.INT).method_57882(class_9135.field_48550).method_57880()
    );
    public static final Ref<class_9331<Boolean>> PARTICLES_ENABLED = registerComponent(
            "particles_enabled",
            class_9331.method_57873().method_57881(Codec.BOOL).method_57882(class_9135.field_48547).method_57880()
    );
    public static final Ref<class_9331<Boolean>> SOUNDS_ENABLED = registerComponent(
            "sounds_enabled",
            class_9331.method_57873().method_57881(Codec.BOOL).method_57882(class_9135.field_48547).method_57880()
    );
    public static final Ref<class_9331<Integer>> HEAT = registerComponent(
            "heat",
            class_9331.method_57873().method_57881(Codec.INT).method_57882(class_9135.field_48550).method_57880()
    );
    public static final Ref<class_9331<Boolean>> OVERHEATED = registerComponent(
            "overheated",
            class_9331.method_57873().method_57881(Codec.BOOL).method_57882(class_9135.field_48547).method_57880()
    );
    public static final Ref<class_9331<String>> CORE_ID = registerComponent(
            "core_id",
            class_9331.method_57873().method_57881(Codec.STRING).method_57882(class_9135.field_48554).method_57880()
    );
    public static final Ref<class_9331<Integer>> ICE_PACK_USES = registerComponent(
            "ice_pack_uses",
            class_9331.method_57873().method_57881(Codec.INT).method_57882(class_9135.field_48550).method_57880()
    );

    /**
     * The path "flight_core" is also used for an item; the names live in different registries, so
     * they do not collide.
     */
    public static final Ref<class_1865<FlightCoreRecipe>> FLIGHT_CORE_RECIPE_SERIALIZER =
            register(class_7923.field_41189, "flight_core", new FlightCoreRecipe.Serializer());
    public static final Ref<class_1865<IceBoxRecipe>> ICE_BOX_RECIPE_SERIALIZER =
            register(class_7923.field_41189, "freezing_table", new IceBoxRecipe.Serializer());
    /**
     * Registered under "freezing", separately from the "freezing_table" serializer.
     */
    public static final Ref<class_10355> FREEZING_RECIPE_BOOK_CATEGORY =
            register(class_7923.field_54927, "freezing", new class_10355());

    public static final Ref<class_3414> PARACHUTE_DEPLOY_FABRIC = registerSound("parachute_deploy_fabric");
    public static final Ref<class_3414> PARACHUTE_DEPLOY_RIGGING = registerSound("parachute_deploy_rigging");
    public static final Ref<class_3414> PARACHUTE_RELEASE_FABRIC = registerSound("parachute_release_fabric");
    public static final Ref<class_3414> PARACHUTE_RELEASE_RIGGING = registerSound("parachute_release_rigging");

    public static final Ref<class_3414> CORE_BOOST_ON = registerSound("core_boost_on");
    public static final Ref<class_3414> CORE_BOOST_OFF = registerSound("core_boost_off");
    public static final Ref<class_3414> CORE_FLIGHT_START_PRIMARY = registerSound("core_flight_start_primary");
    public static final Ref<class_3414> CORE_FLIGHT_START_SECONDARY = registerSound("core_flight_start_secondary");
    public static final Ref<class_3414> CORE_FLIGHT_STOP = registerSound("core_flight_stop");
    public static final Ref<class_3414> CORE_FLIGHT_LOOP = registerSound("core_flight_loop");
    public static final Ref<class_3414> CORE_HEAT_WARNING_PRIMARY = registerSound("core_heat_warning_primary");
    public static final Ref<class_3414> CORE_HEAT_WARNING_SECONDARY = registerSound("core_heat_warning_secondary");
    public static final Ref<class_3414> CORE_OVERHEAT_PRIMARY = registerSound("core_overheat_primary");
    public static final Ref<class_3414> CORE_OVERHEAT_SECONDARY = registerSound("core_overheat_secondary");
    public static final Ref<class_3414> CORE_READY_PRIMARY = registerSound("core_ready_primary");
    public static final Ref<class_3414> CORE_READY_SECONDARY = registerSound("core_ready_secondary");
    public static final Ref<class_3414> ICE_PACK_CRACK = registerSound("ice_pack_crack");
    public static final Ref<class_3414> ICE_PACK_COOL = registerSound("ice_pack_cool");

    /**
     * blockProperties stamps the registry key onto the settings before the block is constructed,
     * and the key uses the same "freezing_table" name passed to register, so the two ids match.
     */
    public static final Ref<IceBoxBlock> ICE_BOX = register(class_7923.field_41175, "freezing_table", new IceBoxBlock(blockProperties("freezing_table", class_4970.class_2251.method_9630(class_2246.field_10540).method_9629(10.5F, 1200.0F).method_9626(class_2498.field_11537).method_29292())));
    /**
     * The menu type is built from the IceBoxMenu constructor reference plus class_7701.field_40182
     * and shares the "freezing_table" path in its own registry.
     */
    public static final Ref<class_3917<IceBoxMenu>> ICE_BOX_MENU = register(class_7923.field_41187, "freezing_table", new class_3917<>(IceBoxMenu::new, class_7701.field_40182));

    public static final Ref<FlightCoreItem> FLIGHT_CORE = registerItem("flight_core",
            new FlightCoreItem(itemProperties("flight_core").method_7889(1).method_7894(class_1814.field_8904),
                    FlightCoreItem.Tier.BASE));
    public static final Ref<FlightCoreItem> PERFECT_FLIGHT_CORE = registerItem("perfect_flight_core",
            new FlightCoreItem(itemProperties("perfect_flight_core").method_7889(1).method_7894(class_1814.field_8904),
                    FlightCoreItem.Tier.PERFECT));
    public static final Ref<FlightCoreItem> UNBOUND_FLIGHT_CORE = registerItem("unbound_flight_core",
            new FlightCoreItem(itemProperties("unbound_flight_core").method_7889(1).method_7894(class_1814.field_8904),
                    FlightCoreItem.Tier.UNBOUND));
    public static final Ref<IcePackItem> ICE_PACK = registerItem("ice_pack",
            new IcePackItem(itemProperties("ice_pack").method_7889(16).method_7894(class_1814.field_8907),
                    IcePackItem.Tier.STANDARD));
    public static final Ref<IcePackItem> PERFECT_ICE_PACK = registerItem("perfect_ice_pack",
            new IcePackItem(itemProperties("perfect_ice_pack").method_7889(16).method_7894(class_1814.field_8903),
                    IcePackItem.Tier.PERFECT));
    /**
     * Must stay below ICE_BOX: static fields initialize top to bottom, and ICE_BOX.get() here
     * would throw a NullPointerException if ICE_BOX were still unassigned.
     */
    public static final Ref<class_1747> ICE_BOX_ITEM = registerItem(
            "freezing_table",
            new class_1747(ICE_BOX.get(), itemProperties("freezing_table").method_7894(class_1814.field_8903))
    );
    public static final Map<class_1767, Ref<ParachuteItem>> PARACHUTES = registerParachutes();
    /**
     * Reads from PARACHUTES, so it has to be declared after that map.
     */
    public static final Ref<ParachuteItem> WHITE_PARACHUTE = PARACHUTES.get(class_1767.field_7952);
    /**
     * Both special parachutes use class_1767.field_7952 as their colour; the unbound one stacks to
     * 1 and sets the unbound flag, while the jeb one stacks to 16 and passes true as the extra
     * fourth argument.
     */
    public static final Ref<ParachuteItem> UNBOUND_PARACHUTE = registerItem("unbound_parachute",
            new ParachuteItem(itemProperties("unbound_parachute").method_7889(1).method_7894(class_1814.field_8904), class_1767.field_7952, true));
    public static final Ref<ParachuteItem> JEB_PARACHUTE = registerItem("jeb_parachute",
            new ParachuteItem(itemProperties("jeb_parachute").method_7889(16).method_7894(class_1814.field_8903), class_1767.field_7952, false, true));

    /**
     * The icon and entry lambdas call get() only when the tab builds them, not during this
     * initializer. Entries appear in this order: three cores, the table item, two ice packs, one
     * parachute per colour in enum order, then the unbound and jeb parachutes.
     */
    public static final Ref<class_1761> SYTARIO_TAB = register(
            class_7923.field_44687,
            "sytario",
            FabricItemGroup.builder()
                    .method_47321(class_2561.method_43471("itemGroup.sytario"))
                    .method_47320(() -> PERFECT_FLIGHT_CORE.get().method_7854())
                    .method_47317((parameters, output) -> {
                        output.method_45421(FLIGHT_CORE.get());
                        output.method_45421(PERFECT_FLIGHT_CORE.get());
                        output.method_45421(UNBOUND_FLIGHT_CORE.get());
                        output.method_45421(ICE_BOX_ITEM.get());
                        output.method_45421(ICE_PACK.get());
                        output.method_45421(PERFECT_ICE_PACK.get());
                        for (class_1767 color : class_1767.values()) {
                            output.method_45421(PARACHUTES.get(color).get());
                        }
                        output.method_45421(UNBOUND_PARACHUTE.get());
                        output.method_45421(JEB_PARACHUTE.get());
                    })
                    .method_47324()
    );

    @Override
    public void onInitialize() {
        SytaRioNetwork.register();
        SytaRioEvents.register();
    }

    /**
     * True for any of the three core tiers; the tier-specific helpers below build on this test.
     */
    public static boolean isFlightCore(class_1799 stack) {
        return stack.method_31574(FLIGHT_CORE.get())
                || stack.method_31574(PERFECT_FLIGHT_CORE.get())
                || stack.method_31574(UNBOUND_FLIGHT_CORE.get());
    }

    /**
     * Registers one parachute per colour, named from color.method_7792() plus "_parachute", each
     * stacking to 16; the EnumMap keeps enum order, which the creative tab loop relies on.
     */
    private static Map<class_1767, Ref<ParachuteItem>> registerParachutes() {
        EnumMap<class_1767, Ref<ParachuteItem>> items = new EnumMap<>(class_1767.class);
        for (class_1767 color : class_1767.values()) {
            String name = color.method_7792() + "_parachute";
            items.put(
                    color,
                    registerItem(
                            name,
                            new ParachuteItem(
                                    itemProperties(name).method_7889(16).method_7894(class_1814.field_8907),
                                    color
                            )
                    )
            );
        }
        // Callers get a read-only view, so the colour-to-item mapping cannot change after class
        // load.
        return Collections.unmodifiableMap(items);
    }

    /**
     * Sets the registry key on the given settings so it matches the id later passed to register.
     */
    private static class_4970.class_2251 blockProperties(String name, class_4970.class_2251 properties) {
        return properties.method_63500(class_5321.method_29179(class_7924.field_41254, id(name)));
    }

    /**
     * Fresh item settings keyed by the same id that registerItem uses for the item.
     */
    private static class_1792.class_1793 itemProperties(String name) {
        return new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, id(name)));
    }

    private static Ref<class_3414> registerSound(String name) {
        return register(class_7923.field_41172, name, class_3414.method_47908(id(name)));
    }

    private static <T extends class_1792> Ref<T> registerItem(String name, T item) {
        return register(class_7923.field_41178, name, item);
    }

    private static <T> Ref<class_9331<T>> registerComponent(String name, class_9331<T> type) {
        return register(class_7923.field_49658, name, type);
    }

    /**
     * Adds value to the registry under the mod namespace and wraps what method_10230 returns in a
     * Ref.
     */
    private static <T> Ref<T> register(class_2378<? super T> registry, String name, T value) {
        return new Ref<>(class_2378.method_10230(registry, id(name), value));
    }

    public static class_2960 id(String path) {
        return class_2960.method_60655(MODID, path);
    }

    public static boolean isParachute(class_1799 stack) {
        return stack.method_7909() instanceof ParachuteItem;
    }

    /**
     * Immutable holder; get() simply returns the stored value.
     */
    public record Ref<T>(T value) {
        public T get() {
            return this.value;
        }
    }

    public static boolean isUnboundParachute(class_1799 stack) {
        return stack.method_7909() instanceof ParachuteItem parachute && parachute.unbound();
    }

    public static boolean isJebParachute(class_1799 stack) {
        return stack.method_7909() instanceof ParachuteItem parachute && parachute.jeb();
    }

    public static boolean isIcePack(class_1799 stack) {
        return stack.method_7909() instanceof IcePackItem;
    }

    /**
     * Non-cores get an empty string. A core without a non-blank id is given a random UUID string
     * on first call, which mutates the stack, so later calls return that same id.
     */
    public static String getCoreId(class_1799 stack) {
        if (!isFlightCore(stack)) {
            return "";
        }
        String id = stack.method_58695(CORE_ID.get(), "");
        if (id.isBlank()) {
            id = UUID.randomUUID().toString();
            stack.method_57379(CORE_ID.get(), id);
        }
        return id;
    }

    /**
     * Only heat-using cores carry uses; anything else, including unbound cores, reads 0, and a
     * stored negative value also reads as 0.
     */
    public static int getIcePackUses(class_1799 stack) {
        return usesHeat(stack) ? Math.max(0, stack.method_58695(ICE_PACK_USES.get(), 0)) : 0;
    }

    /**
     * Ignored for stacks without heat. Zero or negative input removes the component, which reads
     * back as the default 0; a positive value is written only when it differs from the stored one.
     */
    public static void setIcePackUses(class_1799 stack, int uses) {
        if (!usesHeat(stack)) {
            return;
        }
        int clamped = Math.max(0, uses);
        if (clamped == 0) {
            stack.method_57381(ICE_PACK_USES.get());
        } else if (stack.method_58695(ICE_PACK_USES.get(), 0) != clamped) {
            stack.method_57379(ICE_PACK_USES.get(), clamped);
        }
    }

    /**
     * Falls back to class_1767.field_7952 for any stack that is not a parachute.
     */
    public static class_1767 getParachuteColor(class_1799 stack) {
        return stack.method_7909() instanceof ParachuteItem parachute
                ? parachute.color()
                : class_1767.field_7952;
    }

    public static boolean isPerfectFlightCore(class_1799 stack) {
        return stack.method_31574(PERFECT_FLIGHT_CORE.get());
    }

    public static boolean isUnboundFlightCore(class_1799 stack) {
        return stack.method_31574(UNBOUND_FLIGHT_CORE.get());
    }

    /**
     * Base and perfect cores use heat; unbound cores and non-cores do not, so every heat, overheat
     * and ice-pack helper does nothing for them.
     */
    public static boolean usesHeat(class_1799 stack) {
        return isFlightCore(stack) && !isUnboundFlightCore(stack);
    }

    public static boolean isBoostEnabled(class_1799 stack) {
        return isFlightCore(stack) && stack.method_58695(BOOST_ENABLED.get(), false);
    }

    /**
     * Flips the effective state and returns the new value. For a non-core stack the setter does
     * nothing, yet the return value is still true.
     */
    public static boolean toggleBoost(class_1799 stack) {
        boolean enabled = !isBoostEnabled(stack);
        setBoostEnabled(stack, enabled);
        return enabled;
    }

    /**
     * Writes only when the value differs, so an unchanged setting leaves the stack's components
     * untouched.
     */
    public static void setBoostEnabled(class_1799 stack, boolean enabled) {
        if (isFlightCore(stack) && stack.method_58695(BOOST_ENABLED.get(), false) != enabled) {
            stack.method_57379(BOOST_ENABLED.get(), enabled);
        }
    }

    public static boolean isFlightActive(class_1799 stack) {
        return isFlightCore(stack) && stack.method_58695(FLIGHT_ACTIVE.get(), false);
    }

    public static void setFlightActive(class_1799 stack, boolean active) {
        if (isFlightCore(stack) && stack.method_58695(FLIGHT_ACTIVE.get(), false) != active) {
            stack.method_57379(FLIGHT_ACTIVE.get(), active);
        }
    }

    /**
     * Uses the tier default when unset and clamps the result. Example: a perfect core storing 40
     * gives min(35, 40) = 35, then max(5, 35) = 35; a base core with nothing stored gives 20.
     */
    public static int getSpeedBps(class_1799 stack) {
        if (!isFlightCore(stack)) {
            return 0;
        }
        return clampSpeed(stack, stack.method_58695(SPEED_BPS.get(), defaultSpeedBps(stack)));
    }

    /**
     * Same pattern as speed but with a floor of 0; an unbound core storing 120 reads back as 100.
     */
    public static int getBoostPercent(class_1799 stack) {
        if (!isFlightCore(stack)) {
            return 0;
        }
        return clampBoost(stack, stack.method_58695(BOOST_PERCENT.get(), defaultBoostPercent(stack)));
    }

    /**
     * Always writes both components, clamped per tier, even when the values are unchanged.
     */
    public static void setFlightSettings(class_1799 stack, int speedBps, int boostPercent) {
        if (isFlightCore(stack)) {
            stack.method_57379(SPEED_BPS.get(), clampSpeed(stack, speedBps));
            stack.method_57379(BOOST_PERCENT.get(), clampBoost(stack, boostPercent));
        }
    }

    /**
     * The non-core check is repeated here, but each inner setter also checks on its own.
     */
    public static void setFlightSettings(class_1799 stack, int speedBps, int boostPercent, boolean particlesEnabled, boolean soundsEnabled) {
        if (isFlightCore(stack)) {
            setFlightSettings(stack, speedBps, boostPercent);
            setParticlesEnabled(stack, particlesEnabled);
            setSoundsEnabled(stack, soundsEnabled);
        }
    }

    /**
     * Missing component means enabled: particles default to true, unlike the boost and flight
     * flags.
     */
    public static boolean areParticlesEnabled(class_1799 stack) {
        return isFlightCore(stack) && stack.method_58695(PARTICLES_ENABLED.get(), true);
    }

    public static void setParticlesEnabled(class_1799 stack, boolean enabled) {
        if (isFlightCore(stack) && stack.method_58695(PARTICLES_ENABLED.get(), true) != enabled) {
            stack.method_57379(PARTICLES_ENABLED.get(), enabled);
        }
    }

    /**
     * Sounds also default to true when the component is absent.
     */
    public static boolean areSoundsEnabled(class_1799 stack) {
        return isFlightCore(stack) && stack.method_58695(SOUNDS_ENABLED.get(), true);
    }

    public static void setSoundsEnabled(class_1799 stack, boolean enabled) {
        if (isFlightCore(stack) && stack.method_58695(SOUNDS_ENABLED.get(), true) != enabled) {
            stack.method_57379(SOUNDS_ENABLED.get(), enabled);
        }
    }

    /**
     * Clamps on read too, so an out-of-range stored value is never returned.
     */
    public static int getHeat(class_1799 stack) {
        if (!usesHeat(stack)) {
            return 0;
        }
        return clampHeat(stack.method_58695(HEAT.get(), 0));
    }

    /**
     * Returns the clamped value actually stored. Crossing down to 500 or below clears overheated,
     * but this method never sets the flag. Example: 600 with -150 becomes 450, so the flag is
     * cleared.
     */
    public static int setHeat(class_1799 stack, int heat) {
        if (!usesHeat(stack)) {
            return 0;
        }
        int clamped = clampHeat(heat);
        if (stack.method_58695(HEAT.get(), 0) != clamped) {
            stack.method_57379(HEAT.get(), clamped);
        }
        if (clamped <= OVERHEAT_RESTART_HEAT) {
            setOverheated(stack, false);
        }
        return clamped;
    }

    /**
     * Read, add, then clamp in setHeat. Example: 950 + 100 = 1050 is stored as 1000.
     */
    public static int addHeat(class_1799 stack, int amount) {
        return setHeat(stack, getHeat(stack) + amount);
    }

    /**
     * Always false for unbound cores and non-cores, whatever component the stack carries.
     */
    public static boolean isOverheated(class_1799 stack) {
        return usesHeat(stack) && stack.method_58695(OVERHEATED.get(), false);
    }

    public static void setOverheated(class_1799 stack, boolean overheated) {
        if (usesHeat(stack) && stack.method_58695(OVERHEATED.get(), false) != overheated) {
            stack.method_57379(OVERHEATED.get(), overheated);
        }
    }

    /**
     * Floor of 5 for every core tier; non-cores get 0.
     */
    public static int minSpeedBps(class_1799 stack) {
        return isFlightCore(stack) ? 5 : 0;
    }

    /**
     * Unbound 50, perfect 35, else 25; the else branch also covers non-core stacks.
     */
    public static int maxSpeedBps(class_1799 stack) {
        if (isUnboundFlightCore(stack)) {
            return 50;
        }
        return isPerfectFlightCore(stack) ? 35 : 25;
    }

    /**
     * Tier defaults 40, 30 and 20 each sit inside the range of their own tier.
     */
    public static int defaultSpeedBps(class_1799 stack) {
        if (isUnboundFlightCore(stack)) {
            return 40;
        }
        return isPerfectFlightCore(stack) ? 30 : 20;
    }

    /**
     * Unbound 100, perfect 75, base 50 percent.
     */
    public static int maxBoostPercent(class_1799 stack) {
        if (isUnboundFlightCore(stack)) {
            return 100;
        }
        return isPerfectFlightCore(stack) ? 75 : 50;
    }

    /**
     * Defaults 50, 65 and 35 percent; each is below its tier's maximum.
     */
    public static int defaultBoostPercent(class_1799 stack) {
        if (isUnboundFlightCore(stack)) {
            return 50;
        }
        return isPerfectFlightCore(stack) ? 65 : 35;
    }

    /**
     * If a value is below minSpeedBps it is raised to the minimum; if it is above maxSpeedBps it
     * is lowered to the maximum.
     */
    private static int clampSpeed(class_1799 stack, int speedBps) {
        return Math.max(minSpeedBps(stack), Math.min(maxSpeedBps(stack), speedBps));
    }

    private static int clampBoost(class_1799 stack, int boostPercent) {
        return Math.max(0, Math.min(maxBoostPercent(stack), boostPercent));
    }

    private static int clampHeat(int heat) {
        return Math.max(0, Math.min(MAX_HEAT, heat));
    }

    /**
     * The main hand wins when both hands hold cores; with neither, the constant
     * class_1799.field_8037 is returned instead of null.
     */
    public static class_1799 getHeldFlightCore(class_1657 player) {
        class_1799 mainHand = player.method_6047();
        class_1799 offHand = player.method_6079();

        if (isFlightCore(mainHand)) {
            return mainHand;
        }

        if (isFlightCore(offHand)) {
            return offHand;
        }

        return class_1799.field_8037;
    }
}
