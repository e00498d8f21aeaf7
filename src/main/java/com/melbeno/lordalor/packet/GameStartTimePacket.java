/*
 * Carries a single long timestamp, left at zero by the empty constructor.
 */
package com.melbeno.lordalor.packet;

public class GameStartTimePacket {
    public long timestamp;

    public GameStartTimePacket(long timestamp) {
        this.timestamp = timestamp;
    }

    public GameStartTimePacket() {
    }
}
