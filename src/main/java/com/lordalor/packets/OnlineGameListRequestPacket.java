/*
 * Empty class with nothing declared beyond the implicit constructor.
 */
package com.lordalor.packets;

public class OnlineGameListRequestPacket {}
