// Stand-in for Minecraft's ParticleType (class_2396): a registered kind of particle.
package net.minecraft;

public class class_2396<T extends class_2394> {
}
