/*
 * Carries one spectator count, which is zero after the empty constructor.
 */
package com.melbeno.lordalor.packet;

public class SpectatorsCountPacket {
    public int count;

    public SpectatorsCountPacket(int count) {
        this.count = count;
    }

    public SpectatorsCountPacket() {
    }
}
