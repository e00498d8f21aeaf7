/*
 * Carries a chat message with its id and spectate flag; the constructor does not set username or
 * admin.
 */
package com.melbeno.lordalor.packet;

public class ChatPacket {
    public int id;
    public String message;
    public String username;
    public boolean spectate;
    public boolean admin;

    public ChatPacket(int id, String message, boolean spectate) {
        this.id = id;
        this.message = message;
        this.spectate = spectate;
    }

    public ChatPacket() {
    }
}
