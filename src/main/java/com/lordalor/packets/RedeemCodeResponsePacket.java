/*
 * Field-only result with a response byte plus coin and xp counts.
 */
package com.lordalor.packets;

public class RedeemCodeResponsePacket {

    public byte response;
    public int coins;
    public int xp;
}
