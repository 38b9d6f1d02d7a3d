// Stand-in for Minecraft's CraftingRecipeCategory (class_7710): crafting categories, coded by lower-case name.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Locale;

public enum class_7710 {
    BUILDING, REDSTONE, EQUIPMENT, MISC;

    public static final class_7710 field_40251 = MISC;
    public static final Codec<class_7710> field_40252 = Codec.STRING.comapFlatMap(name -> {
        for (class_7710 category : values()) {
            if (category.name().toLowerCase(Locale.ROOT).equals(name)) {
                return DataResult.success(category);
            }
        }
        return DataResult.error(() -> "Unknown crafting category: " + name);
    }, category -> category.name().toLowerCase(Locale.ROOT));
}
