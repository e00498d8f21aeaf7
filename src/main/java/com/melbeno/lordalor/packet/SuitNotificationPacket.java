/*
 * Carries a single color value, left at zero by the empty constructor.
 */
package com.melbeno.lordalor.packet;

public class SuitNotificationPacket {
    public int color;

    public SuitNotificationPacket(int color) {
        this.color = color;
    }

    public SuitNotificationPacket() {
    }
}
