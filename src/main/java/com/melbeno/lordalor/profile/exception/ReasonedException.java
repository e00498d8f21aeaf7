/*
 * Exception carrying a reason string and optional structured data. The one-argument constructor
 * leaves the data null, while the JSON constructor wraps the given JsonValue in a JsonReasonData.
 */
package com.melbeno.lordalor.profile.exception;

import com.badlogic.gdx.utils.JsonValue;

import json.JsonReasonData;
import data.ReasonData;

public class ReasonedException extends Exception {
    private final String reason;
    private final ReasonData data;

    /**
     * Returns null when the exception was built without JSON data, so callers must check for it.
     */
    public ReasonData getData() {
        return this.data;
    }

    public String getReason() {
        return this.reason;
    }

    public ReasonedException(String reason) {
        this.reason = reason;
        this.data = null;
    }

    public ReasonedException(String reason, JsonValue jsonData) {
        this.reason = reason;
        this.data = new JsonReasonData(jsonData);
    }
}
