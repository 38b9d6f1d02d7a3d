/*
 * Defines a shaped recipe type that passes all five of its values to class_1869 and also keeps its
 * own copies, so the nested codecs can read them back when encoding. Its override of method_17704
 * changes what is left in the grid after use: every slot holding class_1802.field_8840 gets that
 * item back. The nested Serializer builds recipes from data through CODEC, with defaults for
 * missing fields, and sends them over the network through STREAM_CODEC. Both paths create the
 * recipe through the same constructor.
 */
package com.sytario;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1865;
import net.minecraft.class_1869;
import net.minecraft.class_2371;
import net.minecraft.class_3955;
import net.minecraft.class_7710;
import net.minecraft.class_8957;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9694;

public final class FlightCoreRecipe extends class_1869 {
    private final String group;
    private final class_7710 category;
    private final class_8957 pattern;
    private final class_1799 result;
    private final boolean showNotification;

    public FlightCoreRecipe(String group, class_7710 category, class_8957 pattern, class_1799 result, boolean showNotification) {
        super(group, category, pattern, result, showNotification);
        this.group = group;
        this.category = category;
        this.pattern = pattern;
        this.result = result;
        this.showNotification = showNotification;
    }

    public class_1865<FlightCoreRecipe> method_8119() {
        return SytaRio.FLIGHT_CORE_RECIPE_SERIALIZER.get();
    }

    public class_2371<class_1799> method_17704(class_9694 input) {
        // Starts from the default leftovers for each slot. The loop then overwrites only the
        // matching slots and leaves every other entry as it was.
        class_2371<class_1799> remaining = class_3955.method_64671(input);

        // The matching ingredient is handed back instead of being consumed.
        for (int index = 0; index < input.method_59983(); index++) {
            // Every matching slot is checked, not just the first one, so two such items in the
            // grid give two items back.
            if (input.method_59984(index).method_31574(class_1802.field_8840)) {
                // Any default leftover already in this slot is replaced by a new stack built from
                // the item alone.
                remaining.set(index, new class_1799(class_1802.field_8840));
            }
        }

        return remaining;
    }

    public static final class Serializer implements class_1865<FlightCoreRecipe> {
        /**
         * A missing group becomes "" and a missing show_notification becomes true. orElse also
         * covers a category value that cannot be read, falling back to field_40251. The pattern
         * codec contributes its own keys at the same level. The getter order must match the
         * constructor's parameter order.
         */
        public static final MapCodec<FlightCoreRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(recipe -> recipe.group),
                class_7710.field_40252.fieldOf("category")
                        .orElse(class_7710.field_40251)
                        .forGetter(recipe -> recipe.category),
                class_8957.field_47321.forGetter(recipe -> recipe.pattern),
                class_1799.field_51397.fieldOf("result").forGetter(recipe -> recipe.result),
                Codec.BOOL.optionalFieldOf("show_notification", true).forGetter(recipe -> recipe.showNotification)
        ).apply(instance, FlightCoreRecipe::new));
        /**
         * Both directions go through the two helpers below, which must stay symmetric.
         */
        public static final class_9139<class_9129, FlightCoreRecipe> STREAM_CODEC = class_9139.method_56437(
                (buffer, recipe) -> toNetwork(buffer, recipe),
                buffer -> fromNetwork(buffer)
        );

        public MapCodec<FlightCoreRecipe> method_53736() {
            return CODEC;
        }

        public class_9139<class_9129, FlightCoreRecipe> method_56104() {
            return STREAM_CODEC;
        }

        private static FlightCoreRecipe fromNetwork(class_9129 buffer) {
            // Fields are read in the exact order toNetwork writes them. Reordering one side
            // without the other would misread every later field.
            String group = buffer.method_19772();
            class_7710 category = buffer.method_10818(class_7710.class);
            class_8957 pattern = class_8957.field_48359.decode(buffer);
            class_1799 result = class_1799.field_48349.decode(buffer);
            boolean showNotification = buffer.readBoolean();
            return new FlightCoreRecipe(group, category, pattern, result, showNotification);
        }

        private static void toNetwork(class_9129 buffer, FlightCoreRecipe recipe) {
            buffer.method_10814(recipe.group);
            buffer.method_10817(recipe.category);
            class_8957.field_48359.encode(buffer, recipe.pattern);
            class_1799.field_48349.encode(buffer, recipe.result);
            buffer.method_52964(recipe.showNotification);
        }
    }
}
