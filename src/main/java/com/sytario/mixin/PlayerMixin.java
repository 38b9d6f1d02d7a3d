/*
 * After method_7328 returns, passes the instance and the entity it returned to
 * SytaRioEvents.onItemToss.
 */
package com.sytario.mixin;

import com.sytario.SytaRioEvents;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerMixin {
	@Inject(method = "method_7328", at = @At("RETURN"))
	private void sytario$persistTossedCore(class_1799 stack, boolean includeThrowerName, CallbackInfoReturnable<class_1542> cir) {
		// The pattern match both checks and casts the instance, and a null return is skipped, so
		// onItemToss never receives null.
		if ((Object) this instanceof class_3222 player && cir.getReturnValue() != null) {
			SytaRioEvents.onItemToss(player, cir.getReturnValue());
		}
	}
}
