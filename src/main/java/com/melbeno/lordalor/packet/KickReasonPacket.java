/*
 * Carries one int reason, which stays zero with the empty constructor.
 */
package com.melbeno.lordalor.packet;

public class KickReasonPacket {
    public int reason;

    public KickReasonPacket(int reason) {
        this.reason = reason;
    }

    public KickReasonPacket() {
    }
}
