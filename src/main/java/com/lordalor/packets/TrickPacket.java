/*
 * Holds a trick index, narrowed from int to byte.
 */
package com.lordalor.packets;

public class TrickPacket {

    public byte trickIndex;

    public TrickPacket() {}

    public TrickPacket(int trickIndex) {
        this.trickIndex = (byte) trickIndex;
    }
}
