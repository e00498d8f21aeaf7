/*
 * Carries three ints, cash, profit and xp, set together by the three-argument constructor.
 */
package com.lordalor.packets;

public class ServerRewardPacket {

    public int cash;
    public int profit;
    public int xp;

    public ServerRewardPacket() {}

    public ServerRewardPacket(int cash, int profit, int xp) {
        this.cash = cash;
        this.profit = profit;
        this.xp = xp;
    }
}
