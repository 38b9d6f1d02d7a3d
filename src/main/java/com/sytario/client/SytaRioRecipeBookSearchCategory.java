package com.sytario.client;

import net.minecraft.world.item.crafting.ExtendedRecipeBookCategory;

/**
 * Search categories used to register freezing recipes with the recipe book.
 */
public enum SytaRioRecipeBookSearchCategory implements ExtendedRecipeBookCategory {
	FREEZING,
	FREEZING_TABLE
}
