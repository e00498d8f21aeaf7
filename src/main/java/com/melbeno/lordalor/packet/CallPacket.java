/*
 * Pairs an int call with an index; the empty constructor leaves both at zero.
 */
package com.melbeno.lordalor.packet;

public class CallPacket {
    public int call;
    public int index;

    public CallPacket(int call, int index) {
        this.call = call;
        this.index = index;
    }

    public CallPacket() {
    }
}
