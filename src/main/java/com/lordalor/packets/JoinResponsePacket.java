/*
 * Pairs a game id with a response code narrowed from int to byte.
 */
package com.lordalor.packets;

public class JoinResponsePacket {

    public int gameID;
    public byte response;

    public JoinResponsePacket() {}

    public JoinResponsePacket(int gameID, int response) {
        this.gameID = gameID;
        this.response = (byte) response;
    }
}
