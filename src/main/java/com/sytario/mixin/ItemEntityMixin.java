/*
 * Hooks the end of method_5773 on the target class so that each instance is passed to
 * SytaRioEvents.onItemEntityTick.
 */
package com.sytario.mixin;

import com.sytario.SytaRioEvents;

import net.minecraft.class_1542;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1542.class)
public abstract class ItemEntityMixin {
	@Inject(method = "method_5773", at = @At("TAIL"))
	private void sytario$tickCoreCooling(CallbackInfo ci) {
		// Casting through Object compiles because the mixin itself is not a subtype of the target.
		SytaRioEvents.onItemEntityTick((class_1542) (Object) this);
	}
}
