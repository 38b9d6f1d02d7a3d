// Stand-in for Minecraft's VoxelShape (class_265): only whether the shape is empty.
package net.minecraft;

public final class class_265 {
    public static final class_265 EMPTY = new class_265(true);
    public static final class_265 FULL = new class_265(false);
    private final boolean empty;

    private class_265(boolean empty) {
        this.empty = empty;
    }

    public boolean method_1110() {
        return empty;
    }
}
