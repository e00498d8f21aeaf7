/*
 * Empty class with no fields or methods beyond the implicit default constructor.
 */
package com.lordalor.packets;

public class DashRequestPacket {}
