/*
 * Defines a block that, when used, opens a menu and counts a statistic for the player. Both happen
 * only when method_8608 is false. The menu comes from method_17454 as an IceBoxMenu bound to this
 * block's level and position, with a translatable title. The block also breaks faster when the
 * player's main hand holds either of two specific items.
 */
package com.sytario;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3468;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_747;

public class IceBoxBlock extends class_2248 {
    public static final MapCodec<IceBoxBlock> CODEC = method_54094(IceBoxBlock::new);
    /**
     * This translation key is shared by every menu this block opens.
     */
    private static final class_2561 CONTAINER_TITLE = class_2561.method_43471("container.sytario.freezing_table");

    public IceBoxBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    protected MapCodec<? extends IceBoxBlock> method_53969() {
        return CODEC;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // Skipping the client side means the menu is opened and the statistic is counted once, not
        // once on each side.
        if (!level.method_8608()) {
            // method_26196 resolves to the provider built by method_17454 below.
            player.method_17355(state.method_26196(level, pos));
            player.method_7281(class_3468.field_15368);
        }

        // The same result is returned on both sides.
        return class_1269.field_5812;
    }

    protected class_3908 method_17454(class_2680 state, class_1937 level, class_2338 pos) {
        return new class_747(
                (containerId, inventory, player) -> new IceBoxMenu(containerId, inventory, class_3914.method_17392(level, pos)),
                CONTAINER_TITLE
        );
    }

    @Override
    protected float method_9594(class_2680 state, class_1657 player, class_1922 level, class_2338 pos) {
        float progress = super.method_9594(state, player, level, pos);
        class_1799 tool = player.method_6047();

        // Either of these two held items breaks the block faster.
        if (tool.method_31574(class_1802.field_8377) || tool.method_31574(class_1802.field_22024)) {
            // The per-tick progress is scaled, so 0.02 becomes 0.029, and the block breaks in
            // about 1/1.45 of the usual time.
            return progress * 1.45F;
        }

        return progress;
    }
}
