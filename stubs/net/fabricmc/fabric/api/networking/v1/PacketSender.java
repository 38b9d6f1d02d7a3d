// Stand-in for Fabric API's PacketSender: passed to join listeners, unused here.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
