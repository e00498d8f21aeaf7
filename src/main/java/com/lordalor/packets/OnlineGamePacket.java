/*
 * Field-only record of one game's id, settings, seats, points, spectator count and flags; with no
 * declared constructor, fields start at zero, false or null.
 */
package com.lordalor.packets;

public class OnlineGamePacket {

    public int gameID;
    public int bet;
    public byte gameMode;
    public byte[] seats;
    public byte timeLimit;
    public short[] points;
    public short spectatorsCount;
    public String name;
    public String password;
    public boolean spectators;
    public boolean chat;
    public byte roundNumber;
    public boolean canJoin;
    public boolean visited;
    public boolean tournament;
}
