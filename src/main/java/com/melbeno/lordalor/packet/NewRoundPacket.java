/*
 * Carries a round number, a multiplier and an array of avoid flags; the array is stored by
 * reference, not copied.
 */
package com.melbeno.lordalor.packet;

public class NewRoundPacket {
    public int number;
    public int multiplier;
    public boolean[] avoid;

    public NewRoundPacket(int number, int multiplier, boolean[] avoid) {
        this.number = number;
        this.multiplier = multiplier;
        this.avoid = avoid;
    }

    public NewRoundPacket() {
    }
}
