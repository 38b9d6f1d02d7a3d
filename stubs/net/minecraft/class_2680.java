// Stand-in for Minecraft's BlockState (class_2680): a block's (single) state.
package net.minecraft;

public final class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 getBlock() {
        return block;
    }

    /**
     * Gives a full cube for any collidable block; Minecraft asks the block for its actual shape.
     */
    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return block.settings().collidable ? class_265.FULL : class_265.EMPTY;
    }

    public class_3908 method_26196(class_1937 world, class_2338 pos) {
        return block.method_17454(this, world, pos);
    }
}
