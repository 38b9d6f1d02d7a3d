/*
 * Exposes method_64872 and method_64874 of class_9934 as interface methods; callers cast a
 * class_9934 instance to this interface to invoke them.
 */
package com.sytario.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10302;
import net.minecraft.class_10352;
import net.minecraft.class_1735;
import net.minecraft.class_9934;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_9934.class)
public interface GhostSlotsAccessor {
	@Invoker("method_64872")
	void sytario$setInput(class_1735 slot, class_10352 context, class_10302 display);

	/**
	 * Takes the same parameters as sytario$setInput, but forwards them to method_64874.
	 */
	@Invoker("method_64874")
	void sytario$setResult(class_1735 slot, class_10352 context, class_10302 display);
}
