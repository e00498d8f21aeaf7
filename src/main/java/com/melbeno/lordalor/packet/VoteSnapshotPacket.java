package com.melbeno.lordalor.packet;

/**
 * The state of the running vote: the seats that vote, each one's vote (-1 none yet, 0 no, 1 yes),
 * the vote type and its subject (the seat a kick vote is about, else -1).
 */
public class VoteSnapshotPacket {

    public int type;
    public int tmp;

    public int[] index;
    public int[] votes;

    public VoteSnapshotPacket() {}

    public VoteSnapshotPacket(int[] index, int[] votes, int type, int tmp) {
        this.index = index;
        this.votes = votes;
        this.type = type;
        this.tmp = tmp;
    }
}
