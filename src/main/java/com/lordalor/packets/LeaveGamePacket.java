/*
 * Fieldless class whose only constructor is the implicit default one.
 */
package com.lordalor.packets;

public class LeaveGamePacket {}
