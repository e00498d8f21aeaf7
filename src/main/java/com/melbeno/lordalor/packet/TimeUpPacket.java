/*
 * Stores the index as a byte: the constructor keeps only the low eight bits of the int.
 */
package com.melbeno.lordalor.packet;

public class TimeUpPacket {
    public byte index;

    public TimeUpPacket(int index) {
        this.index = (byte) index;
    }

    public TimeUpPacket() {
    }
}
