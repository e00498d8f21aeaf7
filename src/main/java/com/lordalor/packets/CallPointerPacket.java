/*
 * Holds one index narrowed from int to byte, so 200 becomes -56.
 */
package com.lordalor.packets;

public class CallPointerPacket {

    public byte index;

    public CallPointerPacket() {}

    public CallPointerPacket(int index) {
        this.index = (byte) index;
    }
}
