/*
 * Wraps an int array named rank, stored by reference and not copied.
 */
package com.melbeno.lordalor.packet;

public class GameResultPacket {
    public int[] rank;

    public GameResultPacket(int[] rank) {
        this.rank = rank;
    }

    public GameResultPacket() {
    }
}
