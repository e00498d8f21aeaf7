/*
 * Pairs an index with a userId; both stay zero with the empty constructor.
 */
package com.melbeno.lordalor.packet;

public class KickRequestPacket {
    public int index;
    public int userId;

    public KickRequestPacket(int index, int userId) {
        this.index = index;
        this.userId = userId;
    }

    public KickRequestPacket() {
    }
}
