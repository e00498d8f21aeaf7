/*
 * Chat message object carrying sender id, name, text, a byte index and a spectate flag.
 */
package com.lordalor.packets;

public class ChatPacket {

    public String id;
    public String message;
    public String name;
    public byte index;
    public boolean spectate;

    /**
     * Neither constructor sets admin, so it stays false unless assigned directly.
     */
    public boolean admin = false;

    public ChatPacket() {}

    public ChatPacket(String id, String message, String name, int index, boolean spectate) {
        this.id = id;
        this.message = message;
        this.name = name;
        this.index = (byte) index;
        this.spectate = spectate;
    }
}
