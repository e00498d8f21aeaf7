/*
 * Gathers table cards, hand cards, round properties, tricks and turn state into public fields with
 * no constructor; the call and score lists are untyped Object arrays.
 */
package com.melbeno.lordalor.packet;

public class GameSnapshotPacket {
    public boolean powerPlayAvailable;
    public int[] tableCards;
    public int[] handCards;
    public int multiplier;
    public boolean[] avoid;
    public int roundNumber;
    public int roundsPlayed;
    public RoundPropertiesPacket properties;
    public int[] tricks;
    public Object[] callPackets;
    public Object[] scorePackets;
    public int roundColor;
    public int firstTableCard;
    public int turnIndex;
    public boolean roundStarted;
}
