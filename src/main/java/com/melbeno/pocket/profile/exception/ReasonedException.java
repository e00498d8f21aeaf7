/*
 * Exception carrying a reason string plus optional JSON detail, which the two-argument constructor
 * wraps as JsonReasonData.
 */
package com.melbeno.pocket.profile.exception;

import com.badlogic.gdx.utils.JsonValue;

import data.ReasonData;
import json.JsonReasonData;

public class ReasonedException extends Exception {

    private final String reason;
    private final ReasonData data;

    public ReasonedException(String reason) {
        this.reason = reason;
        this.data = null;
    }

    public ReasonedException(String reason, JsonValue data) {
        this.reason = reason;
        this.data = new JsonReasonData(data);
    }

    /**
     * Returns null when built with the reason-only constructor, so callers must check before
     * reading data.
     */
    public ReasonData getData() {
        return data;
    }

    public String getReason() {
        return reason;
    }

}
