/*
 * Declares no fields or methods, so its only constructor is the implicit default.
 */
package com.lordalor.packets;

public class InstantExecutionPacket {}
