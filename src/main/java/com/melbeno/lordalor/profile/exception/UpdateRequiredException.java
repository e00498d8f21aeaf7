/*
 * Checked exception with no message or fields, so callers act on its type alone.
 */
package com.melbeno.lordalor.profile.exception;

public class UpdateRequiredException extends Exception {
}
