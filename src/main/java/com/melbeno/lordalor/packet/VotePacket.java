package com.melbeno.lordalor.packet;

/**
 * A seat's answer to the running vote.
 */
public class VotePacket {

    public int index;
    public boolean vote;

    public VotePacket() {}

    public VotePacket(int index, boolean vote) {
        this.index = index;
        this.vote = vote;
    }
}
