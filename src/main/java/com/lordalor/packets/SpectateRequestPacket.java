/*
 * Wraps a single int game id, zero by default.
 */
package com.lordalor.packets;

public class SpectateRequestPacket {

    public int gameID;

    public SpectateRequestPacket() {}

    public SpectateRequestPacket(int gameID) {
        this.gameID = gameID;
    }
}
