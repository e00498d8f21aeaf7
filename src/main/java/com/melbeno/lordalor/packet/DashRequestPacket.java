/*
 * Declares no fields, so an instance carries nothing but its type.
 */
package com.melbeno.lordalor.packet;

public class DashRequestPacket {
}
