// Stand-in for Minecraft's RegistryByteBuf (class_9129): the byte buffer payloads and stacks are written to.
package net.minecraft;

public class class_9129 extends class_2540 {
}
