/*
 * Declares nothing, so every instance is identical in content.
 */
package com.lordalor.packets;

public class ServerForwardPacket {}
