/*
 * Holds a meme code and a target, each narrowed from int to byte.
 */
package com.lordalor.packets;

public class MemePacket {

    public byte meme;
    public byte target;

    public MemePacket() {}

    public MemePacket(int meme, int target) {
        this.meme = (byte) meme;
        this.target = (byte) target;
    }
}
