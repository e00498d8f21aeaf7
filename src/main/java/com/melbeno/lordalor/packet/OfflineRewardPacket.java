/*
 * Public fields only: win and lose flags, an xp amount and a round flag.
 */
package com.melbeno.lordalor.packet;

public class OfflineRewardPacket {
    public boolean win, lose;
    public int xp;
    public boolean round;
}
