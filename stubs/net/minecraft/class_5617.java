// Stand-in for Minecraft's EntityRendererFactory (class_5617): its Context hands out model parts and loaders.
package net.minecraft;

public interface class_5617 {
    class class_5618 {
        private final class_5599 modelLoader = new class_5599();
        private final class_10197 equipmentRenderer = new class_10197();

        public class_630 method_32167(class_5601 layer) {
            return new class_630();
        }

        public class_5599 method_32170() {
            return modelLoader;
        }

        public class_10197 method_64072() {
            return equipmentRenderer;
        }
    }
}
