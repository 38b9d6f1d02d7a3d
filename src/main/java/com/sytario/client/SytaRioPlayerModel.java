/*
 * Extends class_591 so that, after the parent pose is set, players with a flight visual state get
 * a flight pose instead. method_62110 looks the state up by renderState.field_53528 and leaves the
 * parent pose when none exists. applyRepulsorPose turns the state's forward, strafe, dive, boost
 * and motion amounts into blend weights and sets the body, head, arms and legs; arms whose pose
 * differs from class_572.class_573.field_3409 blend from the parent pose instead of being
 * replaced. An attack swing is layered on last.
 */
package com.sytario.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1306;
import net.minecraft.class_3532;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class SytaRioPlayerModel extends class_591 {
    private static final float DEG_TO_RAD = 0.017453292F;

    public SytaRioPlayerModel(class_630 root, boolean slim) {
        super(root, slim);
    }

    @Override
    public void method_62110(class_10055 renderState) {
        // super must run first: its arm rotations are captured as the pose to blend from, and the
        // body X and Z rotations move from its values.
        super.method_62110(renderState);
        SytaRioClientEvents.FlightVisualState visualState = SytaRioClientEvents.flightVisual(renderState.field_53528);
        if (visualState == null) {
            return;
        }
        applyRepulsorPose(renderState, visualState);
    }

    private void applyRepulsorPose(class_10055 renderState, SytaRioClientEvents.FlightVisualState visualState) {
        float vanillaRightArmX = field_3401.field_3654;
        float vanillaRightArmY = field_3401.field_3675;
        float vanillaRightArmZ = field_3401.field_3674;
        float vanillaLeftArmX = field_27433.field_3654;
        float vanillaLeftArmY = field_27433.field_3675;
        float vanillaLeftArmZ = field_27433.field_3674;
        boolean preserveRightArm = renderState.field_55304 != class_572.class_573.field_3409;
        boolean preserveLeftArm = renderState.field_55306 != class_572.class_573.field_3409;

        float motion = visualState.motionAmount;
        float forward = Math.max(visualState.forwardAmount, 0.0F);
        float backward = Math.max(-visualState.forwardAmount, 0.0F);
        float dive = visualState.diveAmount;
        // Clamped, so forward 1 with strafe 1 gives 1 rather than 1.41.
        float horizontalFlight = class_3532.method_15363((float) Math.sqrt(visualState.forwardAmount * visualState.forwardAmount + visualState.strafeAmount * visualState.strafeAmount), 0.0F, 1.0F);
        // hover is 1 at motion 0, 0.4 at motion 0.4 and 0 from motion 2/3 up; it scales the idle
        // sway on arms and legs.
        float hover = 1.0F - class_3532.method_15363(motion * 1.5F, 0.0F, 1.0F);
        float idleWave = class_3532.method_15374(renderState.field_53328 * 0.13F);
        // Example: forward 0.5, horizontalFlight 0.5 and boost 0 give 0.43 + 0.09 = 0.52; full
        // forward with boost reaches 1.22 and is clamped to 1.
        float trail = class_3532.method_15363(forward * 0.86F + horizontalFlight * 0.18F + visualState.boostAmount * horizontalFlight * 0.18F, 0.0F, 1.0F);
        // Any strong horizontal movement saturates it, e.g. horizontalFlight 0.75 alone gives 1.
        float heldArmFlightBlend = class_3532.method_15363(horizontalFlight * 1.35F + trail * 0.45F + backward * 0.35F + Math.abs(visualState.strafeAmount) * 0.25F, 0.0F, 1.0F);

        // Body X and Z move 42% of the way from the parent value to the target, e.g. parent 0 and
        // target 0.08 (dive 1) give 0.0336.
        field_3391.field_3654 = class_3532.method_16439(0.42F, field_3391.field_3654, 0.02F + dive * 0.06F - backward * 0.05F);
        field_3391.field_3675 = 0.0F;
        field_3391.field_3674 = class_3532.method_16439(0.42F, field_3391.field_3674, -visualState.strafeAmount * 0.035F);
        applyFlightHeadPose(visualState);

        float hoverArmX = 0.04F + idleWave * 0.018F * hover;
        float trailArmX = 0.68F + visualState.boostAmount * 0.12F;
        float backwardArmX = -0.58F - backward * 0.14F;

        // Arm X blends hover to trail pose by trail, then toward the backward pose by backward, so
        // backward 1 gives backwardArmX whatever trail is. Both arms share X and differ only in Y
        // and Z.
        float baseRightArmX = class_3532.method_16439(trail, hoverArmX, trailArmX);
        float baseLeftArmX = class_3532.method_16439(trail, hoverArmX, trailArmX);
        float flightRightArmX = class_3532.method_16439(backward, baseRightArmX, backwardArmX);
        float flightLeftArmX = class_3532.method_16439(backward, baseLeftArmX, backwardArmX);
        float flightRightArmY = -0.075F - visualState.strafeAmount * 0.055F;
        float flightLeftArmY = 0.075F - visualState.strafeAmount * 0.055F;
        float flightRightArmZ = 0.065F + backward * 0.08F + visualState.strafeAmount * 0.06F + idleWave * 0.008F * hover;
        float flightLeftArmZ = -0.065F - backward * 0.08F + visualState.strafeAmount * 0.06F - idleWave * 0.008F * hover;

        // At weight 0 the arm keeps the parent pose, at 1 it takes the full flight pose.
        if (preserveRightArm) {
            field_3401.field_3654 = class_3532.method_16439(heldArmFlightBlend, vanillaRightArmX, flightRightArmX);
            field_3401.field_3675 = class_3532.method_16439(heldArmFlightBlend, vanillaRightArmY, flightRightArmY);
            field_3401.field_3674 = class_3532.method_16439(heldArmFlightBlend, vanillaRightArmZ, flightRightArmZ);
        } else {
            field_3401.field_3654 = flightRightArmX;
            field_3401.field_3675 = flightRightArmY;
            field_3401.field_3674 = flightRightArmZ;
        }

        if (preserveLeftArm) {
            field_27433.field_3654 = class_3532.method_16439(heldArmFlightBlend, vanillaLeftArmX, flightLeftArmX);
            field_27433.field_3675 = class_3532.method_16439(heldArmFlightBlend, vanillaLeftArmY, flightLeftArmY);
            field_27433.field_3674 = class_3532.method_16439(heldArmFlightBlend, vanillaLeftArmZ, flightLeftArmZ);
        } else {
            field_27433.field_3654 = flightLeftArmX;
            field_27433.field_3675 = flightLeftArmY;
            field_27433.field_3674 = flightLeftArmZ;
        }

        // Must follow the arm setup, since it adds offsets onto the flight pose and replaces the
        // body Y rotation set above.
        applyFlightAttackAnimation(renderState);

        float legFlutter = idleWave * 0.018F * hover;
        // Same two-step blend as the arms, ending at -0.32 and -0.46 when backward is 1.
        field_3392.field_3654 = class_3532.method_16439(backward, class_3532.method_16439(trail, 0.06F + legFlutter, 0.46F), -0.32F);
        field_3397.field_3654 = class_3532.method_16439(backward, class_3532.method_16439(trail, -0.03F - legFlutter, 0.34F), -0.46F);
        field_3392.field_3675 = 0.055F + visualState.strafeAmount * 0.14F;
        field_3397.field_3675 = -0.055F + visualState.strafeAmount * 0.14F;
        field_3392.field_3674 = 0.055F + visualState.strafeAmount * 0.08F;
        field_3397.field_3674 = -0.055F + visualState.strafeAmount * 0.08F;
    }

    /**
     * Overwrites all three head rotations, ignoring the parent head pose. verticalOnly is above 0
     * only when vertical movement outweighs forward plus strafe, e.g. vertical 1 with forward 0.5
     * gives 0.5; full forward with full boost gives pitch -0.225.
     */
    private void applyFlightHeadPose(SytaRioClientEvents.FlightVisualState visualState) {
        float forward = Math.max(visualState.forwardAmount, 0.0F);
        float backward = Math.max(-visualState.forwardAmount, 0.0F);
        float rising = Math.max(visualState.verticalAmount, 0.0F);
        float falling = Math.max(-visualState.verticalAmount, 0.0F);
        float forwardFocus = 1.0F - class_3532.method_15363(backward * 1.2F, 0.0F, 1.0F);
        float verticalOnly = class_3532.method_15363(Math.abs(visualState.verticalAmount) - Math.abs(visualState.forwardAmount) - Math.abs(visualState.strafeAmount), 0.0F, 1.0F);
        float targetPitch = -0.18F * forward - 0.045F * visualState.boostAmount * forward + 0.14F * backward - 0.08F * visualState.diveAmount - 0.10F * rising * verticalOnly + 0.08F * falling * verticalOnly;
        // Yaw fades as backward grows, reaching 0 from backward 0.83 up; strafe 1 at full focus
        // gives 0.24, inside the clamp.
        float targetYaw = class_3532.method_15363(visualState.strafeAmount * 0.24F * forwardFocus, -0.34F, 0.34F);
        field_3398.field_3654 = targetPitch;
        field_3398.field_3675 = targetYaw;
        field_3398.field_3674 = 0.0F;
    }

    private void applyFlightAttackAnimation(class_10055 renderState) {
        float attack = renderState.field_63604;
        if (attack <= 0.0F) {
            return;
        }

        // When field_53408 equals class_1306.field_6183, field_3401 swings and side is 1;
        // otherwise field_27433 swings and every offset is mirrored.
        boolean right = renderState.field_53408 == class_1306.field_6183;
        class_630 attackArm = right ? field_3401 : field_27433;
        class_630 offArm = right ? field_27433 : field_3401;
        // reach peaks early and recover at the midpoint: attack 0.25 gives reach 1 and recover
        // about 0.71; at attack 1 both are about 0.
        float reach = class_3532.method_15374(class_3532.method_15355(attack) * (float) Math.PI);
        float recover = class_3532.method_15374(attack * (float) Math.PI);
        float side = right ? 1.0F : -1.0F;

        field_3391.field_3675 = -side * 0.035F * recover;
        attackArm.field_3654 = class_3532.method_16439(reach, attackArm.field_3654, -1.18F);
        attackArm.field_3675 += -side * (0.24F * reach + 0.08F * recover);
        attackArm.field_3674 += side * 0.18F * recover;
        offArm.field_3654 += 0.14F * recover;
        offArm.field_3675 += side * 0.055F * recover;
        offArm.field_3674 += -side * 0.055F * recover;
    }
}
