// Stand-in for Minecraft's MinecraftClient (class_310): the one client, connected as a server player, with a screen, window size and vertex consumers.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_757 field_1773 = new class_757();
    private final class_4599 bufferBuilders = new class_4599();
    private class_437 screen;
    private boolean shiftDown;
    private final int width = 427;
    private final int height = 240;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void connect(class_3222 serverPlayer) {
        field_1687 = new class_638(serverPlayer.method_51469());
        field_1724 = new class_746(field_1687, serverPlayer);
    }

    public void disconnect() {
        screen = null;
        field_1724 = null;
        field_1687 = null;
    }

    // Like the game's client, each tick ages the players of its world before END_CLIENT_TICK.
    public void tick() {
        if (field_1687 != null) {
            for (class_746 player : field_1687.method_18456()) {
                player.field_6012++;
            }
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    // A frame starts with empty vertex consumers.
    public void renderFrame() {
        bufferBuilders.method_23000().clear();
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(new class_4587()));
    }

    public class_4599 method_22940() {
        return bufferBuilders;
    }

    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, width, height);
            ScreenEvents.AFTER_INIT.invoker().afterInit(this, screen, width, height);
        }
    }

    public class_437 currentScreen() {
        return screen;
    }

    // Opens the screen registered for the menu's type when this client plays as that player.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void openHandledScreen(class_3222 player, class_1703 menu, class_2561 title) {
        class_3929.class_3930 provider = class_3929.getProvider(menu.getType());
        if (field_1724 != null && field_1724.serverPlayer() == player && provider != null) {
            method_1507(provider.create(menu, field_1724.method_31548(), title));
        }
    }

    public boolean method_74187() {
        return shiftDown;
    }

    public void setShiftDown(boolean shiftDown) {
        this.shiftDown = shiftDown;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
