/*
 * Wraps method_4054 of class_922 with calls into SytaRioClientEvents: onRenderPlayerPre runs
 * before the body and onRenderPlayerPost after it, and both receive the same pose stack. Only
 * class_1007 renderers with a class_10055 state are passed on.
 */
package com.sytario.mixin.client;

import com.sytario.client.SytaRioClientEvents;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_4587;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {
	@Inject(method = "method_4054", at = @At("HEAD"))
	private void sytario$prePlayerRender(class_10042 genericState, class_4587 poseStack, class_11659 submitNodeCollector, class_12075 cameraRenderState, CallbackInfo ci) {
		// The method lives on class_922 and is shared by its subclasses, so this check limits the
		// hook to class_1007 and also casts the state for the call.
		if ((Object) this instanceof class_1007 && genericState instanceof class_10055 renderState) {
			SytaRioClientEvents.onRenderPlayerPre(renderState, poseStack);
		}
	}

	@Inject(method = "method_4054", at = @At("RETURN"))
	private void sytario$postPlayerRender(class_10042 genericState, class_4587 poseStack, class_11659 submitNodeCollector, class_12075 cameraRenderState, CallbackInfo ci) {
		// Uses the same check as the HEAD hook, so each post call matches a pre call; RETURN does
		// not fire if the body throws.
		if ((Object) this instanceof class_1007 && genericState instanceof class_10055 renderState) {
			SytaRioClientEvents.onRenderPlayerPost(renderState, poseStack, submitNodeCollector);
		}
	}
}
