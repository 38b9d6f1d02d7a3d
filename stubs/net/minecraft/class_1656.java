// Stand-in for Minecraft's PlayerAbilities (class_1656): creative mode and flying flags.
package net.minecraft;

public class class_1656 {
    public boolean field_7477;
    public boolean field_7478;
    public boolean field_7479;
}
