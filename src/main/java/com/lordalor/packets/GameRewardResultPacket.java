/*
 * Combines a GameResultPacket and a RewardPacket with won and lost byte counts into one object;
 * both nested objects are held by reference.
 */
package com.lordalor.packets;

public class GameRewardResultPacket {

    public GameResultPacket result;
    public RewardPacket reward;
    public byte won;
    public byte lost;

    public GameRewardResultPacket() {}

    public GameRewardResultPacket(GameResultPacket result, RewardPacket reward, byte won, byte lost) {
        this.result = result;
        this.reward = reward;
        this.won = won;
        this.lost = lost;
    }
}
