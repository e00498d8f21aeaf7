/*
 * Carries a reported id and three boolean flags.
 */
package com.melbeno.lordalor.packet;

public class ReportPacket {
    public int id;
    public boolean cheat;
    public boolean curse;
    public boolean calls;

    /**
     * Parameters come in the order curse, calls, cheat, unlike the fields; assignments go by name.
     */
    public ReportPacket(int id, boolean curse, boolean calls, boolean cheat) {
        this.id = id;
        this.cheat = cheat;
        this.curse = curse;
        this.calls = calls;
    }

    public ReportPacket() {
    }
}
