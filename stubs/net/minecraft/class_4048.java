// Stand-in for Minecraft's EntityDimensions (class_4048): an entity's height, and its box at a position.
package net.minecraft;

public record class_4048(float height) {
    public class_238 method_30757(class_243 pos) {
        return new class_238();
    }
}
