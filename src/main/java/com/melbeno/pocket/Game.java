package com.melbeno.pocket;

/**
 * The games the shared application code runs; each names its own preferences and tables.
 */
public enum Game {
  ESTIMATION
}
