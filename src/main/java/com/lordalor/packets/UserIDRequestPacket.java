/*
 * Fieldless class with only the implicit default constructor.
 */
package com.lordalor.packets;

public class UserIDRequestPacket {}
