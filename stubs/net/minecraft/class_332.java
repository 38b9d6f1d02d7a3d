// Stand-in for Minecraft's DrawContext (class_332): ignores fills, records the texts and textures drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final List<class_2960> textures = new ArrayList<>();
    private final List<class_2561> texts = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        texts.add(text);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        // Returns x unchanged, while the game returns the x where the drawn text ends.
        return x;
    }

    public void method_25290(Object pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
        textures.add(texture);
    }

    public List<class_2561> texts() {
        return texts;
    }

    public List<class_2960> textures() {
        return textures;
    }
}
