/*
 * Checked exception that carries the given id as its message.
 */
package com.melbeno.lordalor.network.kryo;

public class InvalidIdentityException extends Exception {
public InvalidIdentityException(String id) {
        super(id);
    }
}
