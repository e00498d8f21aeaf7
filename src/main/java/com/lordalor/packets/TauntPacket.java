/*
 * Holds taunt, source and target codes, each narrowed from int to byte, so 255 becomes -1.
 */
package com.lordalor.packets;

public class TauntPacket {

    public byte taunt;
    public byte source;
    public byte target;

    public TauntPacket() {}

    public TauntPacket(int taunt, int source, int target) {
        this.taunt = (byte) taunt;
        this.source = (byte) source;
        this.target = (byte) target;
    }
}
