/*
 * Combines a GameResultPacket with reward amounts (coins, xp, rp, won, lost), two doubling flags
 * and an rp multiplier in a single message.
 */
package com.melbeno.lordalor.packet;

public class GameRewardResultPacket {
    /**
     * Held by reference, so this packet shares the given result object and its rank array.
     */
    public GameResultPacket result;
    public int coins;
    public int xp;
    public int rp;
    public int won;
    public int lost;
    public boolean doubleXp;
    public boolean doubleCoins;
    public float rpMultiplier;

    public GameRewardResultPacket(GameResultPacket result, int coins, int xp, int rp, int won, int lost, boolean doubleXp, boolean doubleCoins, float rpMultiplier) {
        this.result = result;
        this.coins = coins;
        this.xp = xp;
        this.rp = rp;
        this.won = won;
        this.lost = lost;
        this.doubleXp = doubleXp;
        this.doubleCoins = doubleCoins;
        this.rpMultiplier = rpMultiplier;
    }

    public GameRewardResultPacket() {
    }
}
