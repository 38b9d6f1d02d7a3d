// Stand-in for Minecraft's LivingEntityRenderState (class_10042): the entity's age in ticks and body yaw.
package net.minecraft;

public class class_10042 {
    public float field_53328;
    public float field_53446;
}
