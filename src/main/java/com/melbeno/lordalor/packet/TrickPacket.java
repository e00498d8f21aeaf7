package com.melbeno.lordalor.packet;

/**
 * A trick was won: trickIndex is the seat that took it, totalTricks that seat's tricks in the
 * round so far.
 */
public class TrickPacket {

    public int trickIndex;
    public int totalTricks;

    public TrickPacket() {}

    public TrickPacket(int trickIndex, int totalTricks) {
        this.trickIndex = trickIndex;
        this.totalTricks = totalTricks;
    }
}
