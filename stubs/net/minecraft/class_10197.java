// Stand-in for Minecraft's EquipmentRenderer (class_10197): draws nothing here.
package net.minecraft;

public class class_10197 {
}
