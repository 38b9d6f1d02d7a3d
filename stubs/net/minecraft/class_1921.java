// Stand-in for Minecraft's RenderLayer (class_1921): a named layer that vertices are drawn in.
package net.minecraft;

public class class_1921 {
    private final String name;

    public class_1921(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
