/*
 * Settings screen for a flight core held in a given hand, with integer sliders for speed and
 * boost, on/off toggles for particles and sounds, a two-click reset and a done button, all seeded
 * from SytaRio's readers on the given stack. Nothing is written to the stack here; saveAndClose
 * sends one SetFlightCoreSettingsPayload with the hand and the four current values. It runs from
 * both the done button and method_25419. Any actual change to a slider or a toggle disarms a
 * pending reset confirmation.
 */
package com.sytario.client;

import com.sytario.SytaRio;
import com.sytario.SytaRioNetwork;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class FlightCoreSettingsScreen extends class_437 {
    /**
     * Sizes in GUI pixels; controls are inset (246 - 202) / 2 = 22 pixels from the panel's left
     * edge so they sit centred.
     */
    private static final int PANEL_WIDTH = 246;
    private static final int PANEL_HEIGHT = 176;
    private static final int CONTROL_WIDTH = 202;
    private static final int CONTROL_HEIGHT = 20;
    private static final int TOGGLE_GAP = 6;

    /**
     * Read for the slider limits, starting values and reset defaults, and for the title; this
     * class never modifies it.
     */
    private final class_1799 previewStack;
    private final class_1268 hand;
    private IntegerSlider speedSlider;
    private IntegerSlider boostSlider;
    private class_4185 particlesButton;
    private class_4185 soundsButton;
    private class_4185 resetButton;
    /**
     * Local toggle state, seeded from the stack in the constructor and only sent to the server on
     * save.
     */
    private boolean particlesEnabled;
    private boolean soundsEnabled;
    /**
     * True only between the first and second click of the reset button.
     */
    private boolean confirmingReset;

    public FlightCoreSettingsScreen(class_1799 stack, class_1268 hand) {
        super(screenTitle(stack));
        this.previewStack = stack;
        this.hand = hand;
        this.particlesEnabled = SytaRio.areParticlesEnabled(stack);
        this.soundsEnabled = SytaRio.areSoundsEnabled(stack);
    }

    /**
     * The unbound check runs first, so a stack that also passes isPerfectFlightCore still gets the
     * unbound title; anything else gets the plain title.
     */
    private static class_2561 screenTitle(class_1799 stack) {
        if (SytaRio.isUnboundFlightCore(stack)) {
            return class_2561.method_43471("screen.sytario.unbound_flight_core_settings");
        }
        if (SytaRio.isPerfectFlightCore(stack)) {
            return class_2561.method_43471("screen.sytario.perfect_flight_core_settings");
        }
        return class_2561.method_43471("screen.sytario.flight_core_settings");
    }

    @Override
    protected void method_25426() {
        // Centres the panel; e.g. a screen 400 wide gives panelX = (400 - 246) / 2 = 77.
        int panelX = (field_22789 - PANEL_WIDTH) / 2;
        int panelY = (field_22790 - PANEL_HEIGHT) / 2;
        int controlX = panelX + (PANEL_WIDTH - CONTROL_WIDTH) / 2;

        // Range and starting value come from SytaRio for this stack, and the slider clamps the
        // start into that range; the callback fires only when the integer value changes.
        this.speedSlider = method_37063(new IntegerSlider(
                controlX,
                panelY + 38,
                CONTROL_WIDTH,
                CONTROL_HEIGHT,
                class_2561.method_43471("screen.sytario.speed"),
                " b/s",
                SytaRio.minSpeedBps(previewStack),
                SytaRio.maxSpeedBps(previewStack),
                SytaRio.getSpeedBps(previewStack),
                this::cancelResetConfirmation
        ));

        // Boost always starts its range at 0, with the upper bound taken from the stack.
        this.boostSlider = method_37063(new IntegerSlider(
                controlX,
                panelY + 64,
                CONTROL_WIDTH,
                CONTROL_HEIGHT,
                class_2561.method_43471("screen.sytario.boost"),
                "%",
                0,
                SytaRio.maxBoostPercent(previewStack),
                SytaRio.getBoostPercent(previewStack),
                this::cancelResetConfirmation
        ));

        // Two toggles share one row: (202 - 6) / 2 = 98 each, the second starting at controlX +
        // 104, so the pair spans exactly 202 pixels.
        int toggleWidth = (CONTROL_WIDTH - TOGGLE_GAP) / 2;
        this.particlesButton = method_37063(class_4185.method_46430(toggleMessage("screen.sytario.particles", particlesEnabled),
                        button -> {
                            particlesEnabled = !particlesEnabled;
                            button.method_25355(toggleMessage("screen.sytario.particles", particlesEnabled));
                            cancelResetConfirmation();
                        })
                .method_46434(controlX, panelY + 90, toggleWidth, CONTROL_HEIGHT)
                .method_46431());

        this.soundsButton = method_37063(class_4185.method_46430(toggleMessage("screen.sytario.sounds", soundsEnabled),
                        button -> {
                            soundsEnabled = !soundsEnabled;
                            button.method_25355(toggleMessage("screen.sytario.sounds", soundsEnabled));
                            cancelResetConfirmation();
                        })
                .method_46434(controlX + toggleWidth + TOGGLE_GAP, panelY + 90, toggleWidth, CONTROL_HEIGHT)
                .method_46431());

        this.resetButton = method_37063(class_4185.method_46430(class_2561.method_43471("screen.sytario.reset"), button -> {
                    // The first click only arms confirmation and relabels the button; the defaults
                    // are applied on the second click.
                    if (!confirmingReset) {
                        confirmingReset = true;
                        button.method_25355(class_2561.method_43471("screen.sytario.confirm_reset"));
                        return;
                    }

                    // setCurrent clamps the default, moves the thumb and relabels, but it does not
                    // run onChanged, so the toggle labels and the confirmation state are refreshed
                    // by the calls below.
                    speedSlider.setCurrent(SytaRio.defaultSpeedBps(previewStack));
                    boostSlider.setCurrent(SytaRio.defaultBoostPercent(previewStack));
                    particlesEnabled = true;
                    soundsEnabled = true;
                    updateToggleButtons();
                    cancelResetConfirmation();
                })
                .method_46434(controlX, panelY + 116, CONTROL_WIDTH, CONTROL_HEIGHT)
                .method_46431());

        // Rows sit at offsets 38, 64, 90, 116 and 142, so 20-pixel controls are spaced 26 pixels
        // apart.
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> saveAndClose())
                .method_46434(controlX, panelY + 142, CONTROL_WIDTH, CONTROL_HEIGHT)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        int panelX = (field_22789 - PANEL_WIDTH) / 2;
        int panelY = (field_22790 - PANEL_HEIGHT) / 2;
        // The panel fill and its four one-pixel edges are drawn before super.method_25394 so the
        // widgets render on top of them; the title is centred 13 pixels below the panel's top.
        guiGraphics.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xD0101010);
        guiGraphics.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + 1, 0x80FFFFFF);
        guiGraphics.method_25294(panelX, panelY + PANEL_HEIGHT - 1, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0x80000000);
        guiGraphics.method_25294(panelX, panelY, panelX + 1, panelY + PANEL_HEIGHT, 0x80FFFFFF);
        guiGraphics.method_25294(panelX + PANEL_WIDTH - 1, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0x80000000);
        guiGraphics.method_27534(field_22793, field_22785, field_22789 / 2, panelY + 13, 0xFFEDEDED);

        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void method_25419() {
        saveAndClose();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private void saveAndClose() {
        // Sends the slider values as shown, which are already clamped to each slider's range.
        SytaRioClientNetwork.sendToServer(new SytaRioNetwork.SetFlightCoreSettingsPayload(
                hand,
                speedSlider.current(),
                boostSlider.current(),
                particlesEnabled,
                soundsEnabled
        ));
        super.method_25419();
    }

    private void cancelResetConfirmation() {
        confirmingReset = false;
        // resetButton is created last among the controls in init, so the guard covers any call
        // made before it exists.
        if (resetButton != null) {
            resetButton.method_25355(class_2561.method_43471("screen.sytario.reset"));
        }
    }

    private void updateToggleButtons() {
        if (particlesButton != null) {
            particlesButton.method_25355(toggleMessage("screen.sytario.particles", particlesEnabled));
        }
        if (soundsButton != null) {
            soundsButton.method_25355(toggleMessage("screen.sytario.sounds", soundsEnabled));
        }
    }

    /**
     * Builds "label: on" or "label: off" from translation keys, with a literal ": " between them.
     */
    private static class_2561 toggleMessage(String labelKey, boolean enabled) {
        return class_2561.method_43473()
                .method_10852(class_2561.method_43471(labelKey))
                .method_10852(class_2561.method_43470(": "))
                .method_10852(class_2561.method_43471(enabled ? "screen.sytario.on" : "screen.sytario.off"));
    }

    @Environment(EnvType.CLIENT)
    private static final class IntegerSlider extends class_357 {
        private final class_2561 label;
        private final String suffix;
        private final int min;
        private final int max;
        private final Runnable onChanged;
        private int current;

        private IntegerSlider(int x, int y, int width, int height, class_2561 label, String suffix,
                              int min, int max, int current, Runnable onChanged) {
            // The base gets an empty message, and method_25346 below fills it with "label: value
            // suffix".
            super(x, y, width, height, class_2561.method_43473(), toSliderValue(current, min, max));
            this.label = label;
            this.suffix = suffix;
            this.min = min;
            this.max = max;
            // Example: a start of 50 on a 5..30 range is stored as 30, matching a position of 1.0.
            this.current = class_3532.method_15340(current, min, max);
            this.onChanged = onChanged;
            method_25346();
        }

        private int current() {
            return current;
        }

        private void setCurrent(int value) {
            this.current = class_3532.method_15340(value, min, max);
            this.field_22753 = toSliderValue(current, min, max);
            method_25346();
        }

        @Override
        protected void method_25346() {
            method_25355(class_2561.method_43473()
                    .method_10852(label)
                    .method_10852(class_2561.method_43470(": " + current + suffix)));
        }

        @Override
        protected void method_25344() {
            // Called when the position changes; onChanged runs only when the rounded integer
            // differs, e.g. on a 0..10 range, moving from 0.52 to 0.54 stays at 5 and fires
            // nothing.
            int previous = current;
            current = fromSliderValue(field_22753, min, max);
            if (current != previous) {
                onChanged.run();
            }
        }

        private static double toSliderValue(int current, int min, int max) {
            // A range where max is not above min pins the position to 0.0 and avoids dividing by
            // zero; when max equals min, fromSliderValue then returns min.
            if (max <= min) {
                return 0.0;
            }
            // Example: min 5, max 25 and current 10 give (10 - 5) / 20 = 0.25.
            return (double) (class_3532.method_15340(current, min, max) - min) / (max - min);
        }

        private static int fromSliderValue(double value, int min, int max) {
            // Example: 0.25 on 5..25 gives 5 + round(5.0) = 10, so rounding maps a stored value
            // back to itself.
            return class_3532.method_15340(min + (int) Math.round(value * (max - min)), min, max);
        }
    }
}
