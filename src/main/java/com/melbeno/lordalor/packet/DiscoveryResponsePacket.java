package com.melbeno.lordalor.packet;

/**
 * No constructor is given, so fields are assigned directly after creation.
 */
public class DiscoveryResponsePacket {
    public String name;
    public int version;
    public int gameMode;
    public int timeLimit;
    public boolean newGame;
    /** The hosted room has a chat. */
    public boolean chat;
}
