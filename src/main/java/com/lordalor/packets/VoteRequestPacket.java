/*
 * Holds vote type, tmp and index bytes plus an admin flag.
 */
package com.lordalor.packets;

public class VoteRequestPacket {

    public byte type;
    public byte tmp;
    public byte index;
    public boolean admin;

    public VoteRequestPacket() {}

    /**
     * index is the first argument but assigned last; admin is left false.
     */
    public VoteRequestPacket(int index, int type, int tmp) {
        this.type = (byte) type;
        this.tmp = (byte) tmp;
        this.index = (byte) index;
    }
}
