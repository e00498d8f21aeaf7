/*
 * Pairs an int cash amount with an int xp amount.
 */
package com.lordalor.packets;

public class RewardPacket {

    public int cash;
    public int xp;

    public RewardPacket() {}

    public RewardPacket(int cash, int xp) {
        this.cash = cash;
        this.xp = xp;
    }
}
