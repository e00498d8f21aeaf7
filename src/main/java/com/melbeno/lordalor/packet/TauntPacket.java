/*
 * Carries a taunt value with a source and a target; the empty constructor leaves all three at
 * zero.
 */
package com.melbeno.lordalor.packet;

public class TauntPacket {
    public int taunt;
    public int source;
    public int target;

    public TauntPacket(int taunt, int source, int target) {
        this.taunt = taunt;
        this.source = source;
        this.target = target;
    }

    public TauntPacket() {
    }
}
