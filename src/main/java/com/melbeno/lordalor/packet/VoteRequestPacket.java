package com.melbeno.lordalor.packet;

/**
 * A seat asks for a vote of the given type (1 = restart the round).
 */
public class VoteRequestPacket {

    public int type;
    public int index;

    public VoteRequestPacket() {}

    public VoteRequestPacket(int index, int type) {
        this.index = index;
        this.type = type;
    }
}
