/*
 * Carries a single minimum level value, left at zero by the empty constructor.
 */
package com.melbeno.lordalor.packet;

public class ChatSpectatorDisablePacket {
    public int minLevel;

    public ChatSpectatorDisablePacket(int minLevel) {
        this.minLevel = minLevel;
    }

    public ChatSpectatorDisablePacket() {
    }
}
