/*
 * Array of PlayerInformationPacket entries plus a camera index narrowed from int to byte.
 */
package com.lordalor.packets;

public class TableConfigurationPacket {

    public PlayerInformationPacket[] players;
    public byte cameraIndex;

    public TableConfigurationPacket() {}

    /**
     * Takes cameraIndex first, the reverse of the field declaration order.
     */
    public TableConfigurationPacket(int cameraIndex, PlayerInformationPacket[] players) {
        this.cameraIndex = (byte) cameraIndex;
        this.players = players;
    }
}
