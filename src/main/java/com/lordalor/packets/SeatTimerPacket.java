/*
 * Pairs a seat index with a time value, both narrowed from int to byte.
 */
package com.lordalor.packets;

public class SeatTimerPacket {

    public byte index;
    public byte time;

    public SeatTimerPacket() {}

    public SeatTimerPacket(int index, int time) {
        this.index = (byte) index;
        this.time = (byte) time;
    }
}
