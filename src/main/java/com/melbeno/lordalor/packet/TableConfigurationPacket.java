/*
 * Holds a camera index and an array of PlayerInformationPacket entries; the constructor takes the
 * camera index first, the reverse of field order.
 */
package com.melbeno.lordalor.packet;

public class TableConfigurationPacket {
    public PlayerInformationPacket[] players;
    public int cameraIndex;

    public TableConfigurationPacket(int cameraIndex, PlayerInformationPacket[] players) {
        this.cameraIndex = cameraIndex;
        this.players = players;
    }

    public TableConfigurationPacket() {
    }
}
