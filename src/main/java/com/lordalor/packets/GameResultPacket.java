/*
 * Wraps a byte array named rank, stored by reference without copying.
 */
package com.lordalor.packets;

public class GameResultPacket {

    public byte[] rank;

    public GameResultPacket() {}

    public GameResultPacket(byte[] rank) {
        this.rank = rank;
    }
}
