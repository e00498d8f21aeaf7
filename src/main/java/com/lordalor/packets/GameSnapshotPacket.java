/*
 * Field-only snapshot of round state: hand and table cards, round properties, a tricks array, turn
 * index, and untyped arrays of call and score packets.
 */
package com.lordalor.packets;

public class GameSnapshotPacket {

    public byte[] handCards;
    public byte[] tableCards;
    public byte firstTableCard;
    public RoundPropertiesPacket properties;
    public boolean roundStarted;
    public byte roundNumber;
    public byte roundsPlayed;
    public byte[] tricks;
    public byte turnIndex;
    public Object[] callPackets;
    public Object[] scorePackets;
}
