package com.melbeno.lordalor.android.util;

/**
 * The outcome of a billing call: the store's response code and its message.
 */
public class BillingResult {
    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
