/*
 * A shaped crafting recipe whose pattern may be up to 5x5, with its own serializer so JSON and
 * network data can describe the larger grid. The JSON codec turns a key map and pattern rows into
 * a cell list through createIceBoxPattern, and rebuilds symbols from the cells when encoding. The
 * network codec writes and reads the same five values in a fixed order. Recipes of 3x3 or smaller
 * keep the parent book category, larger ones move to the freezing category, and certain input
 * items leave chosen remainders behind.
 */
package com.sytario;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.class_10355;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1865;
import net.minecraft.class_1869;
import net.minecraft.class_2371;
import net.minecraft.class_3955;
import net.minecraft.class_7710;
import net.minecraft.class_8957;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9694;

public final class IceBoxRecipe extends class_1869 {
    /**
     * Kept alongside the values given to the parent so the codecs can read them back through their
     * getters.
     */
    private final String group;
    private final class_7710 category;
    private final class_8957 pattern;
    private final class_1799 result;
    private final boolean showNotification;

    public IceBoxRecipe(
            String group,
            class_7710 category,
            class_8957 pattern,
            class_1799 result,
            boolean showNotification
    ) {
        super(group, category, pattern, result, showNotification);
        this.group = group;
        this.category = category;
        this.pattern = pattern;
        this.result = result;
        this.showNotification = showNotification;
    }

    @Override
    public class_1865<IceBoxRecipe> method_8119() {
        return SytaRio.ICE_BOX_RECIPE_SERIALIZER.get();
    }

    @Override
    public class_10355 method_64668() {
        // Example: a 3x2 pattern keeps the parent category, a 4x3 or 3x5 pattern goes to the
        // freezing category.
        return this.pattern.method_59995() <= 3 && this.pattern.method_59996() <= 3
                ? super.method_64668()
                : SytaRio.FREEZING_RECIPE_BOOK_CATEGORY.get();
    }

    @Override
    public class_2371<class_1799> method_17704(class_9694 input) {
        // Starts from the default remainders, then overrides cells by index; indices match the
        // input positions one to one.
        class_2371<class_1799> remaining = class_3955.method_64671(input);
        for (int index = 0; index < input.method_59983(); index++) {
            // A cell with this item leaves one of a different item; a cell with the next item
            // leaves a fresh single copy of itself.
            if (input.method_59984(index).method_31574(class_1802.field_27876)) {
                remaining.set(index, new class_1799(class_1802.field_8550));
            } else if (input.method_59984(index).method_31574(class_1802.field_8840)) {
                remaining.set(index, new class_1799(class_1802.field_8840));
            }
        }

        return remaining;
    }

    public static final class Serializer implements class_1865<IceBoxRecipe> {
        /**
         * Encodes a pattern as a key map plus pattern rows and decodes through
         * createIceBoxPattern, which enforces the size and key rules.
         */
        private static final MapCodec<class_8957> ICE_BOX_PATTERN_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.unboundedMap(Codec.STRING, class_1856.field_46095)
                        .fieldOf("key")
                        .forGetter(pattern -> IntStream.range(0, pattern.method_59997().size())
                                .filter(index -> pattern.method_59997().get(index).isPresent()).boxed()
                                .collect(Collectors.toMap(index -> iceBoxSymbol(pattern, index),
                                        index -> pattern.method_59997().get(index).get(), (first, same) -> first))),
                Codec.STRING.listOf()
                        .fieldOf("pattern")
                        .forGetter(pattern -> IntStream.range(0, pattern.method_59996())
                                .mapToObj(row -> IntStream.range(0, pattern.method_59995())
                                        .mapToObj(column -> iceBoxSymbol(pattern, row * pattern.method_59995() + column))
                                        .collect(Collectors.joining()))
                                .toList())
        ).apply(instance, Serializer::createIceBoxPattern));

        /**
         * group defaults to the empty string, category to class_7710.field_40251 and
         * show_notification to true when absent from JSON.
         */
        public static final MapCodec<IceBoxRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(recipe -> recipe.group),
                class_7710.field_40252.fieldOf("category").orElse(class_7710.field_40251).forGetter(recipe -> recipe.category),
                ICE_BOX_PATTERN_CODEC.forGetter(recipe -> recipe.pattern),
                class_1799.field_51397.fieldOf("result").forGetter(recipe -> recipe.result),
                Codec.BOOL.optionalFieldOf("show_notification", true).forGetter(recipe -> recipe.showNotification)
        ).apply(instance, IceBoxRecipe::new));

        public static final class_9139<class_9129, IceBoxRecipe> STREAM_CODEC =
                class_9139.method_56437(Serializer::toNetwork, Serializer::fromNetwork);

        @Override
        public MapCodec<IceBoxRecipe> method_53736() {
            return CODEC;
        }

        @Override
        public class_9139<class_9129, IceBoxRecipe> method_56104() {
            return STREAM_CODEC;
        }

        /**
         * Reads in exactly the order toNetwork writes: group, category, pattern, result,
         * notification flag.
         */
        private static IceBoxRecipe fromNetwork(class_9129 buffer) {
            String group = buffer.method_19772();
            class_7710 category = buffer.method_10818(class_7710.class);
            class_8957 pattern = class_8957.field_48359.decode(buffer);
            class_1799 result = class_1799.field_48349.decode(buffer);
            boolean showNotification = buffer.readBoolean();
            return new IceBoxRecipe(group, category, pattern, result, showNotification);
        }

        private static void toNetwork(class_9129 buffer, IceBoxRecipe recipe) {
            buffer.method_10814(recipe.group);
            buffer.method_10817(recipe.category);
            class_8957.field_48359.encode(buffer, recipe.pattern);
            class_1799.field_48349.encode(buffer, recipe.result);
            buffer.method_52964(recipe.showNotification);
        }

        // Each ingredient is written under the letter of the first cell that holds it; empty cells stay spaces.
        private static String iceBoxSymbol(class_8957 pattern, int index) {
            List<Optional<class_1856>> cells = pattern.method_59997();
            // Lookup compares cells by equality, so the letter is 'A' plus the first matching
            // index; with cells [X, empty, X] both X cells map to "A" and the middle to " ".
            return cells.get(index).isEmpty() ? " " : String.valueOf((char) ('A' + cells.indexOf(cells.get(index))));
        }

        /**
         * Builds the cell list from JSON rows and key; key entries that no row uses are ignored,
         * and each symbol is looked up as a one-character string.
         */
        private static class_8957 createIceBoxPattern(Map<String, class_1856> key, List<String> pattern) {
            if (pattern.isEmpty()) {
                throw new IllegalArgumentException("Freezing Table recipe pattern may not be empty");
            }

            if (pattern.size() > 5) {
                throw new IllegalArgumentException("Freezing Table recipe pattern may not be taller than 5 rows");
            }

            // The first row fixes the width; every later row must match it.
            int width = pattern.get(0).length();
            if (width == 0 || width > 5) {
                throw new IllegalArgumentException("Freezing Table recipe pattern rows must be 1 to 5 columns wide");
            }

            // Example: rows "AB" and "A " give width 2, height 2 and cells [A, B, A, empty] in
            // row-major order.
            List<Optional<class_1856>> ingredients = new ArrayList<>(width * pattern.size());
            for (String row : pattern) {
                if (row.length() != width) {
                    throw new IllegalArgumentException("Freezing Table recipe pattern rows must all be the same width");
                }

                for (int index = 0; index < row.length(); index++) {
                    char symbol = row.charAt(index);
                    if (symbol == ' ') {
                        ingredients.add(Optional.empty());
                        continue;
                    }

                    class_1856 ingredient = key.get(String.valueOf(symbol));
                    if (ingredient == null) {
                        throw new IllegalArgumentException("Freezing Table recipe pattern uses undefined key '" + symbol + "'");
                    }

                    ingredients.add(Optional.of(ingredient));
                }
            }

            // No symbol data is kept with the pattern.
            return new class_8957(width, pattern.size(), ingredients, Optional.empty());
        }
    }
}
