/*
 * Single boolean ban flag; the no-argument constructor leaves it false.
 */
package com.lordalor.packets;

public class GameKickPacket {

    public boolean ban;

    public GameKickPacket() {}

    public GameKickPacket(boolean ban) {
        this.ban = ban;
    }
}
