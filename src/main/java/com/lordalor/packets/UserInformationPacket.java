/*
 * Field-only user profile: user and device ids, name, xp, stats array, profit and avatar string.
 */
package com.lordalor.packets;

public class UserInformationPacket {

    public String userID;
    public String name;
    public String deviceID;
    public int xp;
    public int[] stats;
    public int profit;
    public String avatar;
}
