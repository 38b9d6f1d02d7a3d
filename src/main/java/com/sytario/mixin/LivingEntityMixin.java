/*
 * Lets SytaRioEvents rewrite or cancel method_5747, and cancel method_6005, on the target class.
 * In method_5747 the HEAD injection stores the result of adjustFallDamage in a per-instance field.
 * Two argument modifiers read the distance and multiplier from that field, and the RETURN
 * injection clears it.
 */
package com.sytario.mixin;

import com.sytario.SytaRioEvents;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
	/**
	 * Null means no adjustment is pending, so the modifiers return their arguments unchanged.
	 */
	@Unique
	private SytaRioEvents.FallAdjustment sytario$fallAdjustment;

	@Inject(method = "method_5747", at = @At("HEAD"), cancellable = true)
	private void sytario$prepareFallAdjustment(double fallDistance, float multiplier, class_1282 damageSource, CallbackInfoReturnable<Boolean> cir) {
		sytario$fallAdjustment = SytaRioEvents.adjustFallDamage((class_1309) (Object) this, (float) fallDistance, multiplier);
		if (sytario$fallAdjustment.cancel()) {
			// Setting a return value also cancels the call, so method_5747 returns false without
			// running its body.
			cir.setReturnValue(false);
		}
	}

	@ModifyVariable(method = "method_5747", at = @At("HEAD"), ordinal = 0, argsOnly = true)
	private double sytario$adjustFallDistance(double fallDistance) {
		return sytario$fallAdjustment == null ? fallDistance : sytario$fallAdjustment.distance();
	}

	/**
	 * With ordinal 0 and argsOnly, this picks the first float parameter, the multiplier, just as
	 * the double modifier above picks the distance.
	 */
	@ModifyVariable(method = "method_5747", at = @At("HEAD"), ordinal = 0, argsOnly = true)
	private float sytario$adjustFallMultiplier(float multiplier) {
		return sytario$fallAdjustment == null ? multiplier : sytario$fallAdjustment.damageMultiplier();
	}

	@Inject(method = "method_5747", at = @At("RETURN"))
	private void sytario$clearFallAdjustment(double fallDistance, float multiplier, class_1282 damageSource, CallbackInfoReturnable<Boolean> cir) {
		// Clearing the field stops a later call from reusing this call's adjustment.
		sytario$fallAdjustment = null;
	}

	@Inject(method = "method_6005", at = @At("HEAD"), cancellable = true)
	private void sytario$flightKnockback(double strength, double x, double z, CallbackInfo ci) {
		// A true result cancels the call, which skips the original method_6005 body.
		if (SytaRioEvents.onLivingKnockBack((class_1309) (Object) this, strength, x, z)) {
			ci.cancel();
		}
	}
}
