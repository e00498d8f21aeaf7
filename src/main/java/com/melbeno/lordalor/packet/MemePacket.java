/*
 * Pairs a meme value with a target; the empty constructor leaves both at zero.
 */
package com.melbeno.lordalor.packet;

public class MemePacket {
    public int meme;
    public int target;

    public MemePacket(int meme, int target) {
        this.meme = meme;
        this.target = target;
    }

    public MemePacket() {
    }
}
