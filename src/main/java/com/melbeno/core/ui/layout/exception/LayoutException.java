package com.melbeno.core.ui.layout.exception;

/**
 * A layout element whose attributes cannot make an actor (a required attribute missing or a value
 * that cannot be read).
 */
public class LayoutException extends RuntimeException {

  public LayoutException(String message) {
    super(message);
  }
}
