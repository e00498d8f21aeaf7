/*
 * Pairs a card byte with an index narrowed from int to byte.
 */
package com.lordalor.packets;

public class CardPacket {

    public byte card;
    public byte index;

    public CardPacket() {}

    public CardPacket(byte card, int index) {
        this.card = card;
        this.index = (byte) index;
    }
}
