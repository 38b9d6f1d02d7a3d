/*
 * Swaps the target renderer's model and its class_970 layer for SytaRioPlayerModel variants once
 * the renderer is constructed. It also calls SytaRioClientEvents.onAvatarRenderOffset before
 * method_23206 computes its offset. The slim flag selects the layer keys for both models.
 */
package com.sytario.mixin.client;

import com.sytario.client.SytaRioClientEvents;
import com.sytario.client.SytaRioPlayerModel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11677;
import net.minecraft.class_11890;
import net.minecraft.class_11901;
import net.minecraft.class_243;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_922;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class AvatarRendererMixin<T extends class_11890 & class_11901> extends class_922<T, class_10055, class_591> {
	/**
	 * Lets the class extend class_922, which gives the injected code access to the inherited
	 * field_4737 and field_4738.
	 */
	private AvatarRendererMixin(class_5617.class_5618 context, class_591 model, float shadowRadius) {
		super(context, model, shadowRadius);
	}

	@Inject(method = "<init>", at = @At("RETURN"))
	private void sytario$installFlightModel(class_5617.class_5618 context, boolean slim, CallbackInfo ci) {
		// This runs at RETURN, so the constructor has already set its own model and layers, and
		// the assignments here overwrite them.
		field_4737 = new SytaRioPlayerModel(context.method_32167(slim ? class_5602.field_27581 : class_5602.field_27577), slim);
		// Swap the stock armor layer for one that uses the flight model
		field_4738.removeIf(class_970.class::isInstance);
		// Index 0 puts the new layer first in the list. The lambda builds a SytaRioPlayerModel
		// from the root it is given, using the same slim flag.
		field_4738.add(0, new class_970(this, class_11677.method_72961(
			slim ? class_5602.field_61697 : class_5602.field_61701,
			context.method_32170(),
			root -> new SytaRioPlayerModel(root, slim)
		), context.method_64072()));
	}

	@Inject(method = "method_23206", at = @At("HEAD"))
	private void sytario$suppressFlightCrouchOffset(class_10055 renderState, CallbackInfoReturnable<class_243> cir) {
		SytaRioClientEvents.onAvatarRenderOffset(renderState);
	}
}
