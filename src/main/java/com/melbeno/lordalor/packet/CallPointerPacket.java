/*
 * Holds a single index; the empty constructor leaves it at zero.
 */
package com.melbeno.lordalor.packet;

public class CallPointerPacket {
    public int index;

    public CallPointerPacket(int index) {
        this.index = index;
    }

    public CallPointerPacket() {
    }
}
