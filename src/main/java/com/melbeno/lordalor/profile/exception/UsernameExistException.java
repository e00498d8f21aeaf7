/*
 * Checked exception with no message or fields, so callers recognize it only by its type.
 */
package com.melbeno.lordalor.profile.exception;

public class UsernameExistException extends Exception {
}
