// Stand-in for Minecraft's RawShapedRecipe (class_8957): a shaped recipe's width x height cells, with its JSON and network codecs.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_8957 {
    public static final MapCodec<class_8957> field_47321 = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.unboundedMap(Codec.STRING, class_1856.field_46095).fieldOf("key")
                    .forGetter(raw -> raw.data.map(Data::key).orElse(Map.of())),
            Codec.STRING.listOf().fieldOf("pattern")
                    .forGetter(raw -> raw.data.map(Data::pattern).orElse(List.of()))
    ).apply(instance, (key, pattern) -> fromData(new Data(key, pattern))));
    public static final class_9139<class_9129, class_8957> field_48359 = class_9139.method_56437(
            class_8957::write, class_8957::read);
    private final int width;
    private final int height;
    private final List<Optional<class_1856>> ingredients;
    private final Optional<Data> data;

    public class_8957(int width, int height, List<Optional<class_1856>> ingredients, Optional<Data> data) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.data = data;
    }

    public int method_59995() {
        return width;
    }

    public int method_59996() {
        return height;
    }

    public List<Optional<class_1856>> method_59997() {
        return ingredients;
    }

    // Host: the trimmed input has this shape and every cell fits, as written or mirrored left to right.
    public boolean matches(class_9694 input) {
        if (input.width() != width || input.height() != height) {
            return false;
        }
        return matches(input, false) || matches(input, true);
    }

    private boolean matches(class_9694 input, boolean mirrored) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Optional<class_1856> cell = ingredients.get(y * width + (mirrored ? width - 1 - x : x));
                class_1799 stack = input.method_59984(y * width + x);
                if (cell.isPresent() ? !cell.get().test(stack) : !stack.method_7960()) {
                    return false;
                }
            }
        }
        return true;
    }

    // Drops blank outer rows and columns, then reads each symbol through the key.
    private static class_8957 fromData(Data data) {
        List<String> rows = data.pattern();
        int top = 0, bottom = rows.size(), left = Integer.MAX_VALUE, right = 0;
        while (top < bottom && rows.get(top).isBlank()) {
            top++;
        }
        while (bottom > top && rows.get(bottom - 1).isBlank()) {
            bottom--;
        }
        if (top == bottom) {
            throw new IllegalArgumentException("Empty pattern");
        }
        int rowWidth = rows.get(0).length();
        for (String row : rows) {
            if (row.length() != rowWidth) {
                throw new IllegalArgumentException("Pattern rows must be the same width");
            }
            if (!row.isBlank()) {
                left = Math.min(left, row.length() - row.stripLeading().length());
                right = Math.max(right, row.stripTrailing().length());
            }
        }
        // The 3x3 limit is checked after blank edge rows and columns are dropped, so a four-row
        // pattern with one blank row passes here; Minecraft checks the untrimmed rows and columns.
        if (bottom - top > 3 || right - left > 3) {
            throw new IllegalArgumentException("Pattern may be at most 3x3");
        }
        List<Optional<class_1856>> cells = new ArrayList<>();
        for (String row : rows.subList(top, bottom)) {
            for (char symbol : row.substring(left, right).toCharArray()) {
                // A key entry for the space symbol fills the blank cells here, and key entries the
                // pattern never uses are accepted; Minecraft rejects both.
                class_1856 ingredient = data.key().get(String.valueOf(symbol));
                if (symbol != ' ' && ingredient == null) {
                    throw new IllegalArgumentException("Pattern uses undefined symbol '" + symbol + "'");
                }
                cells.add(Optional.ofNullable(ingredient));
            }
        }
        return new class_8957(right - left, bottom - top, cells, Optional.of(data));
    }

    /**
     * Cells go over the wire as item id strings, not in Minecraft's ingredient encoding, so the
     * bytes differ from Minecraft's.
     */
    private static void write(class_9129 buf, class_8957 raw) {
        buf.writeVarInt(raw.width);
        buf.writeVarInt(raw.height);
        for (Optional<class_1856> cell : raw.ingredients) {
            List<class_1792> items = cell.map(class_1856::items).orElse(List.of());
            buf.writeVarInt(items.size());
            items.forEach(item -> buf.method_10814(class_7923.field_41178.getId(item).toString()));
        }
    }

    private static class_8957 read(class_9129 buf) {
        int width = buf.readVarInt();
        int height = buf.readVarInt();
        List<Optional<class_1856>> cells = new ArrayList<>();
        for (int i = 0; i < width * height; i++) {
            List<class_1792> items = new ArrayList<>();
            for (int n = buf.readVarInt(); n > 0; n--) {
                items.add(class_7923.field_41178.get(class_2960.parse(buf.method_19772())));
            }
            cells.add(items.isEmpty() ? Optional.empty() : Optional.of(new class_1856(items)));
        }
        return new class_8957(width, height, cells, Optional.empty());
    }

    public record Data(Map<String, class_1856> key, List<String> pattern) {
    }
}
