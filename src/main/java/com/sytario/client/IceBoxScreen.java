/*
 * Builds a client-only container screen for an IceBoxMenu that draws one texture as its
 * background, writes two text labels and hosts a nested IceBoxRecipeBookComponent. The constructor
 * fixes the image size and label positions that the draw methods read later. The nested component
 * supplies the tabs, picks its position beside the screen, keeps only recipe displays that fit the
 * menu's input grid, and fills ghost slots, putting small recipes into a centred slot set and
 * larger ones across the full grid.
 */
package com.sytario.client;

import com.sytario.SytaRio;
import com.sytario.IceBoxMenu;
import com.sytario.mixin.client.GhostSlotsAccessor;

import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10260;
import net.minecraft.class_10295;
import net.minecraft.class_10300;
import net.minecraft.class_10301;
import net.minecraft.class_10352;
import net.minecraft.class_10799;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_314;
import net.minecraft.class_332;
import net.minecraft.class_507;
import net.minecraft.class_516;
import net.minecraft.class_8029;
import net.minecraft.class_8666;
import net.minecraft.class_9838;
import net.minecraft.class_9875;
import net.minecraft.class_9934;

@Environment(EnvType.CLIENT)
public class IceBoxScreen extends class_10260<IceBoxMenu> {
    /**
     * Read as a 256 by 256 sheet in method_2389; only its top-left field_2792 by field_2779 region
     * is drawn.
     */
    private static final class_2960 ICE_BOX_LOCATION = SytaRio.id("textures/gui/container/freezing_table.png");
    private static final int VANILLA_CRAFTING_WIDTH = 176;
    private static final int PLAYER_INVENTORY_X = 25;

    public IceBoxScreen(IceBoxMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, new IceBoxRecipeBookComponent(menu), playerInventory, title);
        // field_2792 and field_2779 are the width and height method_2389 copies from the texture,
        // 212 by 202 here.
        field_2792 = 212;
        field_2779 = 202;
        // The label coordinates method_2388 uses: the first pair for field_22785, the second for
        // field_29347.
        field_25267 = 29;
        field_25268 = 6;
        field_25269 = PLAYER_INVENTORY_X;
        field_25270 = 109;
    }

    @Override
    protected class_8029 method_64509() {
        // x follows field_2776, the x the texture is drawn at, so it moves with the background; y
        // is 49 above the middle of field_22790, e.g. 151 when field_22790 is 400.
        return new class_8029(field_2776 + 5, field_22790 / 2 - 49);
    }

    @Override
    protected void method_2389(class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.method_25290(class_10799.field_56883, ICE_BOX_LOCATION, field_2776, field_2800,
                0.0F, 0.0F, field_2792, field_2779, 256, 256);
    }

    @Override
    protected void method_2388(class_332 guiGraphics, int mouseX, int mouseY) {
        guiGraphics.method_51439(field_22793, field_22785, field_25267, field_25268, -12566464, false);
        guiGraphics.method_51439(field_22793, field_29347, field_25269, field_25270, -12566464, false);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Environment(EnvType.CLIENT)
    private static class IceBoxRecipeBookComponent extends class_507<IceBoxMenu> {
        private static final class_8666 FILTER_BUTTON_SPRITES = new class_8666(
                class_2960.method_60656("recipe_book/filter_enabled"),
                class_2960.method_60656("recipe_book/filter_disabled"),
                class_2960.method_60656("recipe_book/filter_enabled_highlighted"),
                class_2960.method_60656("recipe_book/filter_disabled_highlighted"));
        private static final class_2561 ONLY_CRAFTABLES_TOOLTIP = class_2561.method_43471("gui.recipebook.toggleRecipes.craftable");

        IceBoxRecipeBookComponent(IceBoxMenu menu) {
            // Gets the same menu the screen passes to its own parent constructor.
            super(menu, tabs());
        }

        /**
         * The first tab shows the UNBOUND_FLIGHT_CORE item with no second icon and uses the
         * freezing category; the other four reuse fixed class_1802 items and class_314 categories.
         */
        private static List<class_507.class_10329> tabs() {
            return List.of(
                    new class_507.class_10329(new class_1799(SytaRio.UNBOUND_FLIGHT_CORE.get()), Optional.empty(), SytaRio.FREEZING_RECIPE_BOOK_CATEGORY.get()),
                    new class_507.class_10329(class_1802.field_8475, class_1802.field_8845, class_314.field_1813),
                    new class_507.class_10329(class_1802.field_20390, class_314.field_1806),
                    new class_507.class_10329(class_1802.field_8187, class_1802.field_8279, class_314.field_1810),
                    new class_507.class_10329(class_1802.field_8725, class_314.field_1803)
            );
        }

        @Override
        public int method_2595(int width, int imageWidth) {
            // Only when method_2605() is true and width is at least 379 does the parent compute
            // the position, and it is given 176 instead of the real image width. Otherwise the
            // real image is centred, e.g. width 400 and imageWidth 212 give 94.
            if (method_2605() && width >= 379) {
                return super.method_2595(width, VANILLA_CRAFTING_WIDTH);
            }
            return (width - imageWidth) / 2;
        }

        @Override
        protected boolean method_62023(class_1735 slot) {
            return field_3095.method_61627() == slot
                    || field_3095.method_61628().contains(slot);
        }

        @Override
        protected void method_64868(class_9934 ghostSlots, class_10295 recipeDisplay, class_10352 context) {
            // The cast throws ClassCastException unless ghostSlots implements GhostSlotsAccessor;
            // the result ghost is set for every display type.
            GhostSlotsAccessor accessor = (GhostSlotsAccessor) ghostSlots;
            accessor.sytario$setResult(field_3095.method_61627(), context, recipeDisplay.comp_3258());
            switch (recipeDisplay) {
                case class_10300 shaped:
                    // Shaped recipes at most 3 by 3 use a fixed 3 by 3 layout over
                    // getCenteredInputGridSlots; larger ones use the menu's grid size and full
                    // input list. The callback's index goes straight into slots, so it must lie
                    // inside the chosen list.
                    boolean centerInCraftingGrid = shouldCenterInCraftingGrid(shaped.comp_3268(), shaped.comp_3269());
                    List<class_1735> slots = centerInCraftingGrid ? field_3095.getCenteredInputGridSlots() : field_3095.method_61628();
                    class_9838.method_61229(centerInCraftingGrid ? 3 : field_3095.method_61629(), centerInCraftingGrid ? 3 : field_3095.method_61630(), shaped.comp_3268(), shaped.comp_3269(), shaped.comp_3270(), (ingredient, slotIndex, x, y) -> {
                        accessor.sytario$setInput(slots.get(slotIndex), context, ingredient);
                    });
                    break;
                case class_10301 shapeless:
                    // Up to nine ingredients use the centred slots; count stops at the shorter
                    // list, so extra ingredients are skipped instead of throwing.
                    List<class_1735> shapelessSlots = shapeless.comp_3271().size() <= 9 ? field_3095.getCenteredInputGridSlots() : field_3095.method_61628();
                    int count = Math.min(shapeless.comp_3271().size(), shapelessSlots.size());
                    for (int index = 0; index < count; index++) {
                        accessor.sytario$setInput(shapelessSlots.get(index), context, shapeless.comp_3271().get(index));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        protected class_8666 method_76629() {
            return FILTER_BUTTON_SPRITES;
        }

        @Override
        protected class_2561 method_17064() {
            return ONLY_CRAFTABLES_TOOLTIP;
        }

        @Override
        protected void method_62024(class_516 possibleRecipes, class_9875 stackedItemContents) {
            possibleRecipes.method_64884(stackedItemContents, this::canDisplay);
        }

        private boolean canDisplay(class_10295 recipeDisplay) {
            // With a 5 by 5 grid a 6 by 2 shaped recipe is rejected, while a 12-ingredient
            // shapeless one passes since 25 >= 12; other display types are always rejected.
            int width = field_3095.method_61629();
            int height = field_3095.method_61630();
            return switch (recipeDisplay) {
                case class_10300 shaped -> width >= shaped.comp_3268() && height >= shaped.comp_3269();
                case class_10301 shapeless -> width * height >= shapeless.comp_3271().size();
                default -> false;
            };
        }

        private static boolean shouldCenterInCraftingGrid(int width, int height) {
            return width <= 3 && height <= 3;
        }
    }
}
