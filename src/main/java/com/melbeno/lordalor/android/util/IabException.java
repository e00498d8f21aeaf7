/*
 * Checked exception that carries a BillingResult. The constructors that take a code and message
 * wrap them in a new BillingResult, the exception message comes from its getMessage(), and
 * getResult() returns it.
 */
package com.melbeno.lordalor.android.util;

public class IabException extends Exception {
    BillingResult mResult;

    public IabException(int response, String message) {
        this(new BillingResult(response, message));
    }

    public IabException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }

    public IabException(BillingResult r) {
        this(r, null);
    }

    public IabException(BillingResult r, Exception cause) {
        super(r.getMessage(), cause);
        mResult = r;
    }

    public BillingResult getResult() { return mResult; }
}
