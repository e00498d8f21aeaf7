/*
 * Field-only class with no declared constructor, so Java supplies the no-argument default.
 */
package com.lordalor.packets;

public class DiscoveryResponsePacket {

    public String name;
    public short version;
    public byte gameMode;
    public byte timeLimit;
    public int bet;
    public boolean newGame;
}
