/*
 * Holds one index, narrowed from int to byte.
 */
package com.lordalor.packets;

public class TimeUpPacket {

    public byte index;

    public TimeUpPacket() {}

    public TimeUpPacket(int index) {
        this.index = (byte) index;
    }
}
