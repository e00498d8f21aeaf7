/*
 * Holds a round number, a call color and a compulsory flag, built from plain values or from the
 * JsonValue keys number, color and compulsory.
 */
package com.melbeno.lordalor.packet;

import com.badlogic.gdx.utils.JsonValue;

public class RoundResultFailPacket {
    /**
     * Transient, and neither constructor sets it, so it starts null.
     */
    public transient int[][] cards;
    public int roundNumber;
    public int callColor;
    public boolean compulsory;

    public RoundResultFailPacket(int roundNumber, int callColor, boolean compulsory) {
        this.roundNumber = roundNumber;
        this.callColor = callColor;
        this.compulsory = compulsory;
    }

    public RoundResultFailPacket(JsonValue data) {
        this.roundNumber = data.getInt("number");
        this.callColor = data.getInt("color");
        this.compulsory = data.getBoolean("compulsory");
    }

    public RoundResultFailPacket() {
    }
}
