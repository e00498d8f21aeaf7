/*
 * Pairs a call byte with an index narrowed from int to byte.
 */
package com.lordalor.packets;

public class CallPacket {

    public byte call;
    public byte index;

    public CallPacket() {}

    public CallPacket(byte call, int index) {
        this.call = call;
        this.index = (byte) index;
    }
}
