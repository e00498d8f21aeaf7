/*
 * Holds game id, game mode and time limit as full ints, plus a chat flag; nothing here is narrowed
 * to byte.
 */
package com.lordalor.packets;

public class QuickJoinPacket {

    public int gameID;
    public int gameMode;
    public int timeLimit;
    public boolean chat;

    public QuickJoinPacket() {}

    public QuickJoinPacket(int gameID, int gameMode, int timeLimit, boolean chat) {
        this.gameID = gameID;
        this.gameMode = gameMode;
        this.timeLimit = timeLimit;
        this.chat = chat;
    }
}
