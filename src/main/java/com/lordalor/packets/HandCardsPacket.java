/*
 * Holds a byte array of cards, kept by reference without copying.
 */
package com.lordalor.packets;

public class HandCardsPacket {

    public byte[] cards;

    public HandCardsPacket() {}

    public HandCardsPacket(byte[] cards) {
        this.cards = cards;
    }
}
