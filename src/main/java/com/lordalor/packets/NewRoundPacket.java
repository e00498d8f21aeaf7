/*
 * Round number and multiplier, both narrowed to byte, plus a boolean avoid array kept by
 * reference.
 */
package com.lordalor.packets;

public class NewRoundPacket {

    public byte number;
    public byte multiplier;
    public boolean[] avoid;

    public NewRoundPacket() {}

    public NewRoundPacket(int number, int multiplier, boolean[] avoid) {
        this.number = (byte) number;
        this.multiplier = (byte) multiplier;
        this.avoid = avoid;
    }
}
