/*
 * Holds one reason code, narrowed from int to byte.
 */
package com.lordalor.packets;

public class ServerKickPacket {

    public byte reason;

    public ServerKickPacket() {}

    public ServerKickPacket(int reason) {
        this.reason = (byte) reason;
    }
}
