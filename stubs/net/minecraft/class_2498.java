// Stand-in for Minecraft's BlockSoundGroup (class_2498): the one sound group the mod uses.
package net.minecraft;

public final class class_2498 {
    public static final class_2498 field_11537 = new class_2498();

    private class_2498() {
    }
}
