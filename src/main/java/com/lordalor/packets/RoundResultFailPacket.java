/*
 * Holds a round number and call color, both narrowed from int to byte, plus a compulsory flag.
 */
package com.lordalor.packets;

public class RoundResultFailPacket {

    public byte roundNumber;
    public byte callColor;
    public boolean compulsory;

    public RoundResultFailPacket() {}

    public RoundResultFailPacket(int roundNumber, int callColor, boolean compulsory) {
        this.roundNumber = (byte) roundNumber;
        this.callColor = (byte) callColor;
        this.compulsory = compulsory;
    }
}
