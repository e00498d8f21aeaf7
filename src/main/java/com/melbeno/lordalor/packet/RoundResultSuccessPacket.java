/*
 * Holds a round's properties, tricks, points, number and compulsory flag, built from values or
 * from one JsonValue that also supplies the properties.
 */
package com.melbeno.lordalor.packet;

import com.badlogic.gdx.utils.JsonValue;

public class RoundResultSuccessPacket {
    public RoundPropertiesPacket properties;
    public int[] tricks;
    public int[] points;
    public int roundNumber;
    public boolean compulsory;
    /**
     * Transient and set by no constructor, so it starts null.
     */
    public transient int[][] cards;

    public RoundResultSuccessPacket(RoundPropertiesPacket properties, int[] tricks, int[] points, int roundNumber, boolean compulsory) {
        this.properties = properties;
        this.tricks = tricks;
        this.points = points;
        this.roundNumber = roundNumber;
        this.compulsory = compulsory;
    }

    /**
     * Adds the first four calls and counts negative ones as zero; for calls {3, -1, 4, 2} the sum
     * is 9. properties must be set and hold at least four calls.
     */
    public int getCallSum() {
        int sum = 0;
        for (int i = 0; i < 4; i++) {
            sum += Math.max(0, properties.calls[i]);
        }
        return sum;
    }

    public RoundResultSuccessPacket(JsonValue data) {
        // The properties are read from the same JsonValue as the keys tricks, points, number and
        // compulsory below.
        properties = new RoundPropertiesPacket(data);
        tricks = data.get("tricks").asIntArray();
        points = data.get("points").asIntArray();
        roundNumber = data.getInt("number");
        compulsory = data.getBoolean("compulsory");
    }

    public RoundResultSuccessPacket() {
    }
}
