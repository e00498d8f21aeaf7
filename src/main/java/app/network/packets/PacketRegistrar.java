/*
 * Receives one class per call while packets are being registered.
 */
package app.network.packets;

public interface PacketRegistrar {
    void register(final Class<?> packetClass);
}
