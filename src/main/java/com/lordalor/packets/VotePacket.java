/*
 * Pairs an index narrowed to byte with a boolean vote.
 */
package com.lordalor.packets;

public class VotePacket {

    public byte index;
    public boolean vote;

    public VotePacket() {}

    public VotePacket(int index, boolean vote) {
        this.index = (byte) index;
        this.vote = vote;
    }
}
