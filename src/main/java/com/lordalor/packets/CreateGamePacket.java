/*
 * Settings for a new game: time limit, bet, game mode, password, and spectator and chat flags.
 */
package com.lordalor.packets;

public class CreateGamePacket {

    public byte timeLimit;
    public int bet;
    public byte gameMode;
    public String password;
    public boolean spectators;
    public boolean chat;

    public CreateGamePacket() {}

    /**
     * timeLimit and gameMode are cast to byte, so values above 127 wrap; a timeLimit of 300
     * becomes 44.
     */
    public CreateGamePacket(int timeLimit, int bet, int gameMode, String password, boolean spectators, boolean chat) {
        this.timeLimit = (byte) timeLimit;
        this.bet = bet;
        this.gameMode = (byte) gameMode;
        this.password = password;
        this.spectators = spectators;
        this.chat = chat;
    }
}
