// Stand-in for Minecraft's BlockStateParticleEffect (class_2388): a block particle for a given block state.
package net.minecraft;

public record class_2388(class_2396<class_2388> type, class_2680 state) implements class_2394 {
}
