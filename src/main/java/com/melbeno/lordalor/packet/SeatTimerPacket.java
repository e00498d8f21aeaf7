/*
 * Pairs an index with a time value; both are zero after the empty constructor.
 */
package com.melbeno.lordalor.packet;

public class SeatTimerPacket {
    public int index;
    public int time;

    public SeatTimerPacket(int index, int time) {
        this.index = index;
        this.time = time;
    }

    public SeatTimerPacket() {
    }
}
