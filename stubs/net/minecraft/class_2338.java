// Stand-in for Minecraft's BlockPos (class_2338): integer block coordinates.
package net.minecraft;

public final class class_2338 {
    private final int x;
    private final int y;
    private final int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getY() {
        return y;
    }

    public class_2338 method_10087(int distance) {
        return new class_2338(x, y - distance, z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        // Real block positions print as BlockPos{x=1, y=2, z=3}; this prints [1, 2, 3].
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
