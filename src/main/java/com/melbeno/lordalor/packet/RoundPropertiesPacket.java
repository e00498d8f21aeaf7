/*
 * Holds one round's calls, with flags, caller and risker indices, call color, risk and multiplier,
 * built either from plain values or from a libGDX JsonValue.
 */
package com.melbeno.lordalor.packet;

import com.badlogic.gdx.utils.JsonValue;

public class RoundPropertiesPacket {
    public int[] calls;
    public boolean[] with;
    public int riskerIndex;
    public int risk;
    public int multiplier;
    public int callerIndex;
    public int callColor;

    /**
     * Argument order differs from field order: caller index and call color come before risker
     * index, risk and multiplier.
     */
    public RoundPropertiesPacket(int[] calls, boolean[] with, int callerIndex, int callColor, int riskerIndex, int risk, int multiplier) {
        this.calls = calls;
        this.with = with;
        this.callerIndex = callerIndex;
        this.callColor = callColor;
        this.riskerIndex = riskerIndex;
        this.risk = risk;
        this.multiplier = multiplier;
    }

    /**
     * Reads the keys calls, with, call_index, color, risk_index, risk and multiplier; get returns
     * null for a missing key, so calls and with must be present before their arrays are read.
     */
    public RoundPropertiesPacket(JsonValue data) {
        calls = data.get("calls").asIntArray();
        with = data.get("with").asBooleanArray();

        callerIndex = data.getInt("call_index");
        callColor = data.getInt("color");
        riskerIndex = data.getInt("risk_index");
        risk = data.getInt("risk");
        multiplier = data.getInt("multiplier");
    }

    public RoundPropertiesPacket() {
    }
}
