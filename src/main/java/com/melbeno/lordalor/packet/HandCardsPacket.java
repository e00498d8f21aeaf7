/*
 * Wraps an int array of cards, kept by reference and not copied.
 */
package com.melbeno.lordalor.packet;

public class HandCardsPacket {
    public int[] cards;

    public HandCardsPacket(int[] cards) {
        this.cards = cards;
    }

    public HandCardsPacket() {
    }
}
