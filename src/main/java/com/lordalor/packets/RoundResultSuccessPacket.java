/*
 * Bundles a RoundPropertiesPacket with a tricks byte array, an int points array, a round number
 * narrowed to byte, and a compulsory flag.
 */
package com.lordalor.packets;

public class RoundResultSuccessPacket {

    public RoundPropertiesPacket properties;
    public byte[] tricks;
    public int[] points;
    public byte roundNumber;
    public boolean compulsory;

    public RoundResultSuccessPacket() {}

    /**
     * Arrays and properties are stored by reference, so later changes to them by the caller show
     * through here.
     */
    public RoundResultSuccessPacket(RoundPropertiesPacket properties, byte[] tricks, int[] points, int roundNumber, boolean compulsory) {
        this.properties = properties;
        this.tricks = tricks;
        this.points = points;
        this.roundNumber = (byte) roundNumber;
        this.compulsory = compulsory;
    }
}
