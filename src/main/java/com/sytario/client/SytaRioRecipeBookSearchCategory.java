/*
 * Defines the two search category keys that the client event class registers for freezing recipes.
 */
package com.sytario.client;

import net.minecraft.class_10287;

public enum SytaRioRecipeBookSearchCategory implements class_10287 {
	FREEZING,
	FREEZING_TABLE
}
