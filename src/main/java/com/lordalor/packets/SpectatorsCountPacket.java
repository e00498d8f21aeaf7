/*
 * Holds one int count, zero under the no-argument constructor.
 */
package com.lordalor.packets;

public class SpectatorsCountPacket {

    public int count;

    public SpectatorsCountPacket() {}

    public SpectatorsCountPacket(int count) {
        this.count = count;
    }
}
