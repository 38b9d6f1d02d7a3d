// Stand-in for Minecraft's ShapedRecipe (class_1869): a pattern recipe crafting a copy of its result; holds the vanilla crafting_shaped serializer.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;

public class class_1869 implements class_3955 {
    private final String group;
    private final class_7710 category;
    private final class_8957 raw;
    private final class_1799 result;
    private final boolean showNotification;

    public class_1869(String group, class_7710 category, class_8957 raw, class_1799 result, boolean showNotification) {
        this.group = group;
        this.category = category;
        this.raw = raw;
        this.result = result;
        this.showNotification = showNotification;
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        return raw.matches(input);
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) {
        return result.method_7972();
    }

    @Override
    public class_1865<? extends class_1869> method_8119() {
        return Serializer.INSTANCE;
    }

    public class_8957 raw() {
        return raw;
    }

    public int method_8150() {
        return raw.method_59995();
    }

    public int method_8158() {
        return raw.method_59996();
    }

    @Override
    public class_10355 method_64668() {
        return switch (category) {
            case EQUIPMENT -> class_314.field_1813;
            case BUILDING -> class_314.field_1806;
            case REDSTONE -> class_314.field_1803;
            case MISC -> class_314.field_1810;
        };
    }

    /**
     * The real recipe keeps the ingredients themselves in its placement. This keeps only the
     * indices of cells that hold an ingredient, counted row by row: a 2x2 pattern with an empty
     * top right cell gives 0, 2 and 3.
     */
    @Override
    public class_9887 method_61671() {
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < raw.method_59997().size(); i++) {
            if (raw.method_59997().get(i).isPresent()) {
                slots.add(i);
            }
        }
        return new class_9887(slots);
    }

    /**
     * The real recipe returns a list holding one display, and that display also names the crafting
     * table as its station. This returns a single display with no station.
     */
    @Override
    public class_10295 display() {
        List<class_10302> cells = raw.method_59997().stream().map(cell -> cell
                .map(ingredient -> new class_10302(ingredient.items().stream().map(class_1799::new).toList()))
                .orElse(class_10302.EMPTY)).toList();
        return new class_10300(method_8150(), method_8158(), cells, new class_10302(List.of(result)));
    }

    // The vanilla minecraft:crafting_shaped serializer, registered when this class loads.
    public static final class Serializer implements class_1865<class_1869> {
        public static final MapCodec<class_1869> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(recipe -> recipe.group),
                class_7710.field_40252.fieldOf("category").orElse(class_7710.field_40251).forGetter(recipe -> recipe.category),
                class_8957.field_47321.forGetter(recipe -> recipe.raw),
                class_1799.field_51397.fieldOf("result").forGetter(recipe -> recipe.result),
                Codec.BOOL.optionalFieldOf("show_notification", true).forGetter(recipe -> recipe.showNotification)
        ).apply(instance, class_1869::new));
        public static final class_9139<class_9129, class_1869> PACKET_CODEC = class_9139.method_56437(
                (buf, recipe) -> {
                    buf.method_10814(recipe.group);
                    buf.method_10817(recipe.category);
                    class_8957.field_48359.encode(buf, recipe.raw);
                    class_1799.field_48349.encode(buf, recipe.result);
                    buf.method_52964(recipe.showNotification);
                },
                buf -> new class_1869(buf.method_19772(), buf.method_10818(class_7710.class),
                        class_8957.field_48359.decode(buf), class_1799.field_48349.decode(buf), buf.readBoolean()));
        public static final Serializer INSTANCE = class_2378.method_10230(class_7923.field_41189,
                class_2960.method_60656("crafting_shaped"), new Serializer());

        @Override
        public MapCodec<class_1869> method_53736() {
            return CODEC;
        }

        @Override
        public class_9139<class_9129, class_1869> method_56104() {
            return PACKET_CODEC;
        }
    }
}
