/*
 * Carries a card value with an index and a power flag; the two-argument constructor leaves power
 * false.
 */
package com.melbeno.lordalor.packet;

public class CardPacket {
    public int card;
    public int index;
    public boolean power;

    public CardPacket(int card, int index) {
        this.card = card;
        this.index = index;
    }

    public CardPacket(int card, int index, boolean power) {
        this.card = card;
        this.index = index;
        this.power = power;
    }

    public CardPacket() {
    }
}
