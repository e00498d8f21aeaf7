/*
 * Carries one long count of seconds left; it is zero after the empty constructor.
 */
package com.melbeno.lordalor.packet;

public class ChatBlockPacket {
    public long secondsLeft;

    public ChatBlockPacket(long secondsLeft) {
        this.secondsLeft = secondsLeft;
    }

    public ChatBlockPacket() {
    }
}
