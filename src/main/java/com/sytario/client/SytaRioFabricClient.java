/*
 * Client entry point: it binds IceBoxScreen to the ice box menu type, registers the network
 * receivers and connects three events to SytaRioClientEvents. Those events are the end of each
 * client tick, the end of every screen's init, and the point after entities in world rendering.
 */
package com.sytario.client;

import com.sytario.SytaRio;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_310;
import net.minecraft.class_3929;

@Environment(EnvType.CLIENT)
public final class SytaRioFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        class_3929.method_17542(SytaRio.ICE_BOX_MENU.get(),
                (menu, inventory, title) -> new IceBoxScreen(menu, inventory, title));

        SytaRioClientNetwork.register();

        ClientTickEvents.END_CLIENT_TICK.register(client -> SytaRioClientEvents.onClientTick());

        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) ->
                SytaRioClientEvents.onScreenInitPost(screen));

        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            // The render hook skips frames where method_19418 returns null; the getter is called a
            // second time for the argument, so that call relies on the value staying non-null in
            // between.
            if (class_310.method_1551().field_1773.method_19418() != null) {
                SytaRioClientEvents.onRenderLevelAfterEntities(context.matrices(),
                        class_310.method_1551().field_1773.method_19418().method_71156());
            }
        });
    }
}
