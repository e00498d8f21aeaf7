/*
 * Message object carrying a single int bet; the no-argument constructor leaves bet at zero.
 */
package com.lordalor.packets;

public class BetCollectionPacket {

    public int bet;

    public BetCollectionPacket() {}

    public BetCollectionPacket(int bet) {
        this.bet = bet;
    }
}
