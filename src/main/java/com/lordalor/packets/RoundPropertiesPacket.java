/*
 * Describes a round with a calls byte array, a with boolean array, and caller index, call color,
 * risker index, risk and multiplier bytes.
 */
package com.lordalor.packets;

public class RoundPropertiesPacket {

    public byte[] calls;
    public boolean[] with;
    public byte callerIndex;
    public byte callColor;
    public byte riskerIndex;
    public byte risk;
    public byte multiplier;

    public RoundPropertiesPacket() {}

    /**
     * Five int arguments are narrowed to byte, keeping only their low eight bits; a multiplier of
     * 256 becomes 0, and both arrays are kept by reference.
     */
    public RoundPropertiesPacket(byte[] calls, boolean[] with, int callerIndex, int callColor, int riskerIndex, int risk, int multiplier) {
        this.calls = calls;
        this.with = with;
        this.callerIndex = (byte) callerIndex;
        this.callColor = (byte) callColor;
        this.riskerIndex = (byte) riskerIndex;
        this.risk = (byte) risk;
        this.multiplier = (byte) multiplier;
    }
}
