/*
 * Reason-carrying exception with a null reason and no data, and a protected constructor for
 * subclasses and package code.
 */
package com.melbeno.lordalor.profile.exception;

public class BuyProductException extends ReasonedException {

    protected BuyProductException() {
        super((String)null);
    }
}
