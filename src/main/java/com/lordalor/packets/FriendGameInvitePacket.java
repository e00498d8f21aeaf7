/*
 * Public-field holder for an invite's friend name, table name, game id and game settings.
 */
package com.lordalor.packets;

public class FriendGameInvitePacket {

    public String friendName;
    public String tableName;
    public int gameID;
    public byte timeLimit;
    public int bet;
    public byte gameMode;
    public boolean chat;
}
