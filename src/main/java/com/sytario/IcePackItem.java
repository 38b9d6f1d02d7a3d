/*
 * Ice packs come in two tiers, and each tier fixes a cooling percent range shown in the tooltip
 * and a colour for the item's name. Using one, in air or on a block, is decided on the server by
 * SytaRioEvents.tryUseIcePack. The client only checks whether the other hand holds a flight core
 * and reports success or pass from that.
 */
package com.sytario;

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

public class IcePackItem extends class_1792 {
    private final Tier tier;

    public IcePackItem(class_1792.class_1793 properties, Tier tier) {
        super(properties);
        this.tier = tier;
    }

    public Tier tier() {
        return this.tier;
    }

    public int minCoolingPercent() {
        return this.tier.minCoolingPercent;
    }

    public int maxCoolingPercent() {
        return this.tier.maxCoolingPercent;
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // Copies the parent name before styling, then colours it with the tier's colour.
        return super.method_7864(stack).method_27661().method_27692(this.tier.nameColor);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // PERFECT packs always report true; other tiers defer to the parent.
        return this.tier == Tier.PERFECT || super.method_7886(stack);
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 tooltipDisplay, Consumer<class_2561> tooltipAdder, class_1836 flag) {
        tooltipAdder.accept(class_2561.method_43469("item.sytario.ice_pack.detail.cooling", minCoolingPercent(), maxCoolingPercent()).method_27692(class_124.field_1080));
        tooltipAdder.accept(class_2561.method_43471("item.sytario.ice_pack.detail.use").method_27692(class_124.field_1080));
        tooltipAdder.accept(class_2561.method_43471("item.sytario.ice_pack.detail.limit").method_27692(class_124.field_1080));
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // Client side only predicts the outcome from the hand pairing; the real effect is applied
        // on the server.
        if (level.method_8608()) {
            return hasUsableCorePair(player, hand) ? class_1269.field_5812 : class_1269.field_5811;
        }

        // Any non-server player, or a failed use, falls through to the pass result.
        if (player instanceof class_3222 serverPlayer && SytaRioEvents.tryUseIcePack(serverPlayer, hand)) {
            return class_1269.field_52422;
        }

        return class_1269.field_5811;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        if (context.method_8045().method_8608()) {
            // Also passes when the context has no player.
            return player != null && hasUsableCorePair(player, context.method_20287()) ? class_1269.field_5812 : class_1269.field_5811;
        }

        if (player instanceof class_3222 serverPlayer && SytaRioEvents.tryUseIcePack(serverPlayer, context.method_20287())) {
            return class_1269.field_52422;
        }

        return class_1269.field_5811;
    }

    private static boolean hasUsableCorePair(class_1657 player, class_1268 icePackHand) {
        // The core is looked for in the hand other than the one holding the ice pack.
        class_1268 coreHand = icePackHand == class_1268.field_5808 ? class_1268.field_5810 : class_1268.field_5808;
        return SytaRio.isFlightCore(player.method_5998(coreHand));
    }

    public enum Tier {
        /**
         * Cooling ranges: STANDARD 2 to 5 percent, PERFECT 8 to 15 percent.
         */
        STANDARD(2, 5, class_124.field_1075),
        PERFECT(8, 15, class_124.field_1076);

        private final int minCoolingPercent;
        private final int maxCoolingPercent;
        private final class_124 nameColor;

        Tier(int minCoolingPercent, int maxCoolingPercent, class_124 nameColor) {
            this.minCoolingPercent = minCoolingPercent;
            this.maxCoolingPercent = maxCoolingPercent;
            this.nameColor = nameColor;
        }
    }
}
