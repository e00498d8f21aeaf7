/*
 * Holds index and votes byte arrays, kept by reference, plus type and tmp narrowed from int to
 * byte.
 */
package com.lordalor.packets;

public class VoteSnapshotPacket {

    public byte type;
    public byte tmp;

    public byte[] index;
    public byte[] votes;

    public VoteSnapshotPacket() {}

    public VoteSnapshotPacket(byte[] index, byte[] votes, int type, int tmp) {
        this.index = index;
        this.votes = votes;
        this.type = (byte) type;
        this.tmp = (byte) tmp;
    }
}
