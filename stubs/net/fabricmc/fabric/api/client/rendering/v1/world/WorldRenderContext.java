// Stand-in for Fabric API's WorldRenderContext: the matrices of the frame being drawn.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.class_4587;

public record WorldRenderContext(class_4587 matrices) {
}
