/*
 * A 5x5 crafting menu: slot 0 is the result, slots 1 to 25 the grid, 26 to 52 the main inventory
 * and 53 to 61 the hotbar, as the slot constants lay out. Any grid change on the server goes
 * through slotChangedCraftingGrid, which finds a matching recipe, assembles it and pushes the
 * result to the client. Recipe-book placement sets placingRecipe first, so the many slot changes
 * it causes skip that work, then clears the flag and recomputes once with the placed recipe as a
 * hint. Recipes that fit in 3x3 are placed in the centre nine cells instead of the full grid.
 */
package com.sytario;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1729;
import net.minecraft.class_1731;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1869;
import net.minecraft.class_2653;
import net.minecraft.class_2955;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_5421;
import net.minecraft.class_8566;
import net.minecraft.class_8786;
import net.minecraft.class_9694;
import net.minecraft.class_9875;
import net.minecraft.class_9884;

public class IceBoxMenu extends class_9884 {
    private static final int GRID_WIDTH = 5;
    private static final int GRID_HEIGHT = 5;
    private static final int CRAFT_SLOT_START = 1;
    /**
     * 1 + 25 = 26, so the grid covers indices 1 to 25 and the inventory starts at 26; the hotbar
     * then spans 53 up to 62.
     */
    private static final int CRAFT_SLOT_END = CRAFT_SLOT_START + (GRID_WIDTH * GRID_HEIGHT);
    private static final int INV_SLOT_START = CRAFT_SLOT_END;
    private static final int INV_SLOT_END = INV_SLOT_START + 27;
    private static final int HOTBAR_SLOT_START = INV_SLOT_END;
    private static final int HOTBAR_SLOT_END = HOTBAR_SLOT_START + 9;
    private final class_3914 access;
    private final class_1657 player;
    /**
     * True only while method_17697 is placing a recipe; it suppresses per-slot result updates
     * until method_59964 runs.
     */
    private boolean placingRecipe;

    public IceBoxMenu(int containerId, class_1661 playerInventory) {
        // Passes the fixed access value class_3914.field_17304 where no block position is
        // supplied.
        this(containerId, playerInventory, class_3914.field_17304);
    }

    public IceBoxMenu(int containerId, class_1661 playerInventory, class_3914 access) {
        // The 5x5 size given here makes the crafting container 25 slots, matching CRAFT_SLOT_END.
        super(SytaRio.ICE_BOX_MENU.get(), containerId, GRID_WIDTH, GRID_HEIGHT);
        this.access = access;
        this.player = playerInventory.field_7546;
        // Result slot, then grid, then inventory: this call order yields the slot indices the
        // constants above assume, so reordering it would break quick-move and the slot lists.
        this.method_61625(this.player, 158, 53);
        this.method_61626(30, 17);
        this.method_61624(playerInventory, 25, 120);
    }

    /**
     * Recomputes slot 0 from the current grid; recipe is the placed recipe during book placement
     * and null for ordinary slot changes.
     */
    private static void slotChangedCraftingGrid(
            IceBoxMenu menu,
            class_3218 level,
            class_1657 player,
            class_8566 craftSlots,
            class_1731 resultSlots,
            class_8786<class_3955> recipe
    ) {
        class_9694 input = craftSlots.method_59961();
        // Callers reach this only with a server level, so the player is expected to be a server
        // player here.
        class_3222 serverPlayer = (class_3222) player;
        // Starts as the empty stack, so a grid with no match, or a match that fails a later check,
        // clears the result slot.
        class_1799 result = class_1799.field_8037;
        Optional<class_8786<class_3955>> optional = level.method_8503().method_3772()
                .method_59993(class_3956.field_17545, input, level, recipe);
        if (optional.isPresent()) {
            class_8786<class_3955> holder = optional.get();
            class_3955 craftingRecipe = holder.comp_1933();
            // The result container must accept the recipe for this player before any output is
            // shown.
            if (resultSlots.method_7665(serverPlayer, holder)) {
                class_1799 assembled = craftingRecipe.method_8116(input, level.method_30349());
                // The assembled stack is kept only if it passes the check against the level's
                // enabled set.
                if (assembled.method_45435(level.method_45162())) {
                    result = assembled;
                }
            }
        }

        resultSlots.method_5447(0, result);
        // Records the value as the one last sent for slot 0 so the regular sync does not send it a
        // second time.
        menu.method_34245(0, result);
        // Sends the new result directly with the menu id and a fresh state id so the client
        // updates at once.
        serverPlayer.field_13987.method_14364(new class_2653(menu.field_7763, menu.method_37422(), 0, result));
    }

    @Override
    public void method_7609(class_1263 inventory) {
        if (!this.placingRecipe) {
            // The lambda runs only when the access supplies a level, and the recompute happens
            // only on a server level.
            this.access.method_17393((level, pos) -> {
                if (level instanceof class_3218 serverLevel) {
                    slotChangedCraftingGrid(this, serverLevel, this.player, this.field_52559, this.field_52560, null);
                }
            });
        }
    }

    @Override
    public void method_59963() {
        // Marks the start of recipe placement; method_7609 ignores grid changes until method_59964
        // clears this.
        this.placingRecipe = true;
    }

    @Override
    public void method_59964(class_3218 level, class_8786<class_3955> recipe) {
        // Clearing the flag before recomputing lets this single update reflect the finished
        // placement.
        this.placingRecipe = false;
        slotChangedCraftingGrid(this, level, this.player, this.field_52559, this.field_52560, recipe);
    }

    @Override
    public class_1729.class_9885 method_17697(boolean useMaxItems, boolean isCreative, class_8786<?> recipe, class_3218 level, class_1661 inventory) {
        // Callers pass a crafting recipe here; the cast is unchecked.
        @SuppressWarnings("unchecked")
        class_8786<class_3955> craftingRecipe = (class_8786<class_3955>) recipe;
        this.method_59963();

        try {
            List<class_1735> allSlots = this.method_61628();
            // Example: a 2x2 shaped recipe goes into the centred 3x3 with width and height 3,
            // while a 4x2 one uses all 25 slots with width and height 5.
            boolean centerInCraftingGrid = shouldCenterInCraftingGrid(craftingRecipe.comp_1933());
            List<class_1735> placementSlots = centerInCraftingGrid ? this.getCenteredInputGridSlots() : allSlots;
            int placementWidth = centerInCraftingGrid ? 3 : GRID_WIDTH;
            int placementHeight = centerInCraftingGrid ? 3 : GRID_HEIGHT;
            return class_2955.method_61232(
                    new class_2955.class_9840<class_3955>() {
                        @Override
                        public void method_61237(class_9875 stackedItemContents) {
                            // Fills the given contents from this menu's inventory so placement
                            // knows which items are available.
                            IceBoxMenu.this.method_7654(stackedItemContents);
                        }

                        @Override
                        public void method_61236() {
                            // Empties both result and grid before items are moved in.
                            IceBoxMenu.this.field_52560.method_5448();
                            IceBoxMenu.this.field_52559.method_5448();
                        }

                        @Override
                        public boolean method_61238(class_8786<class_3955> recipe) {
                            // Tests the recipe against the current grid in the menu player's
                            // level.
                            return recipe.comp_1933().method_8115(IceBoxMenu.this.field_52559.method_59961(),
                                    IceBoxMenu.this.method_61631().method_73183());
                        }
                    },
                    placementWidth,
                    placementHeight,
                    placementSlots,
                    allSlots,
                    inventory,
                    craftingRecipe,
                    useMaxItems,
                    isCreative
            );
        } finally {
            // In the finally block, so the flag is cleared and the result recomputed even if
            // placement throws.
            method_59964(level, craftingRecipe);
        }
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // Returns whatever remains in the grid to the player, but only when the access supplies a
        // level.
        this.access.method_17393((level, pos) -> this.method_7607(player, this.field_52559));
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Stays valid only while the accessed block is the ice box block and the player is in
        // range of it.
        return method_17695(this.access, player, SytaRio.ICE_BOX.get());
    }

    /**
     * Shift-click: moves the stack at index to another slot range and returns a copy of the
     * original, or empty when nothing should repeat.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 moved = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot != null && slot.method_7681()) {
            class_1799 stack = slot.method_7677();
            moved = stack.method_7972();
            // Result slot: the item's crafted hook runs, then the output goes into inventory and
            // hotbar (26 to 61), filled from the end backwards.
            if (index == 0) {
                stack.method_7909().method_54465(stack, player);
                if (!this.method_7616(stack, INV_SLOT_START, HOTBAR_SLOT_END, true)) {
                    return class_1799.field_8037;
                }

                // Reports the amount taken from the result so the quick-craft handling can run.
                slot.method_7670(stack, moved);
            } else if (index >= INV_SLOT_START && index < HOTBAR_SLOT_END) {
                if (!this.method_7616(stack, CRAFT_SLOT_START, CRAFT_SLOT_END, false)) {
                    if (index < HOTBAR_SLOT_START) {
                        if (!this.method_7616(stack, HOTBAR_SLOT_START, HOTBAR_SLOT_END, false)) {
                            return class_1799.field_8037;
                        }
                    } else if (!this.method_7616(stack, INV_SLOT_START, HOTBAR_SLOT_START, false)) {
                        return class_1799.field_8037;
                    }
                }
            } else if (!this.method_7616(stack, INV_SLOT_START, HOTBAR_SLOT_END, false)) {
                return class_1799.field_8037;
            }

            if (stack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }

            // An unchanged count means nothing moved, and returning empty stops any repeat of the
            // move.
            if (stack.method_7947() == moved.method_7947()) {
                return class_1799.field_8037;
            }

            slot.method_7667(player, stack);
            // For the result slot, whatever could not be stored is dropped by the player.
            if (index == 0) {
                player.method_7328(stack, false);
            }
        }

        return moved;
    }

    @Override
    public boolean method_7613(class_1799 carried, class_1735 slot) {
        // Excludes result-container slots so gathering a carried stack never pulls from slot 0.
        return slot.field_7871 != this.field_52560 && super.method_7613(carried, slot);
    }

    @Override
    public class_1735 method_61627() {
        // CRAFT_SLOT_START - 1 is 0, the result slot.
        return this.field_7761.get(CRAFT_SLOT_START - 1);
    }

    @Override
    public List<class_1735> method_61628() {
        // A 25-slot list view over indices 1 to 25, row-major, five per row.
        return this.field_7761.subList(CRAFT_SLOT_START, CRAFT_SLOT_END);
    }

    /**
     * Grid positions are row * 5 + column, so rows 1 to 3 and columns 1 to 3 give 6, 7, 8, 11, 12,
     * 13, 16, 17, 18.
     */
    public List<class_1735> getCenteredInputGridSlots() {
        List<class_1735> slots = this.method_61628();
        return List.of(
                slots.get(6),
                slots.get(7),
                slots.get(8),
                slots.get(11),
                slots.get(12),
                slots.get(13),
                slots.get(16),
                slots.get(17),
                slots.get(18)
        );
    }

    @Override
    public class_5421 method_30264() {
        return class_5421.field_25763;
    }

    @Override
    protected class_1657 method_61631() {
        return this.player;
    }

    /**
     * Shaped recipes need width and height both at most 3; any other recipe needs at most 9
     * ingredients in its placement info, so a 9-ingredient shapeless recipe is centred and a
     * 10-ingredient one is not.
     */
    private static boolean shouldCenterInCraftingGrid(class_3955 recipe) {
        if (recipe instanceof class_1869 shapedRecipe) {
            return shapedRecipe.method_8150() <= 3 && shapedRecipe.method_8158() <= 3;
        }

        return recipe.method_61671().method_65800().size() <= 9;
    }
}
