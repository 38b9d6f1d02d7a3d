/*
 * Item that records a parachute color plus unbound and jeb flags, adds two tooltip lines, and on
 * use asks SytaRioEvents to deploy a parachute. When method_8608 is true, method_7836 only
 * predicts the outcome through canDeployParachute and changes nothing. Otherwise a successful
 * tryDeployParachute sets a cooldown of 20 on the stack and consumes one item, unless the
 * parachute is unbound or the player's method_31549().field_7477 flag is set.
 */
package com.sytario;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ParachuteItem extends class_1792 {
    /**
     * Set once in the constructor and exposed by the matching accessors; of the three, only
     * unbound changes behaviour here, where it picks the tooltip wording and skips consumption.
     */
    private final class_1767 color;
    private final boolean unbound;
    private final boolean jeb;

    /**
     * The shorter constructors default every missing flag to false.
     */
    public ParachuteItem(class_1792.class_1793 properties, class_1767 color) {
        this(properties, color, false, false);
    }

    public ParachuteItem(class_1792.class_1793 properties, class_1767 color, boolean unbound) {
        this(properties, color, unbound, false);
    }

    public ParachuteItem(class_1792.class_1793 properties, class_1767 color, boolean unbound, boolean jeb) {
        super(properties);
        this.color = color;
        this.unbound = unbound;
        this.jeb = jeb;
    }

    public class_1767 color() {
        return color;
    }

    public boolean unbound() {
        return unbound;
    }

    public boolean jeb() {
        return jeb;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 tooltipDisplay,
                             Consumer<class_2561> tooltipAdder, class_1836 flag) {
        // The first line is always the deploy detail; the second depends only on unbound, reusable
        // when true and single use otherwise, and both get the same field_1080 style.
        tooltipAdder.accept(class_2561.method_43471("item.sytario.parachute.detail.deploy").method_27692(class_124.field_1080));
        tooltipAdder.accept(class_2561.method_43471(unbound
                ? "item.sytario.parachute.detail.reusable"
                : "item.sytario.parachute.detail.single_use").method_27692(class_124.field_1080));
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // This side never deploys; it returns field_5812 when canDeployParachute allows deployment
        // and field_5811 otherwise.
        if (level.method_8608()) {
            return SytaRioEvents.canDeployParachute(player) ? class_1269.field_5812 : class_1269.field_5811;
        }

        // Only a class_3222 player can deploy; any other player object, or a failed deploy, falls
        // through to field_5811 with the stack untouched.
        if (player instanceof class_3222 serverPlayer && SytaRioEvents.tryDeployParachute(serverPlayer, stack)) {
            // The cooldown is set on every successful deploy, unbound parachutes included.
            serverPlayer.method_7357().method_62835(stack, 20);
            // Example: a normal parachute stack of 3 drops to 2, while unbound stacks and players
            // with field_7477 set keep their count.
            if (!unbound && !serverPlayer.method_31549().field_7477) {
                stack.method_7934(1);
            }
            return class_1269.field_52422;
        }
        return class_1269.field_5811;
    }
}
