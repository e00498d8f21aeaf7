/*
 * Declares no fields or methods, so instances carry no data at all.
 */
package com.lordalor.packets;

public class OnlineGameListPacket {}
