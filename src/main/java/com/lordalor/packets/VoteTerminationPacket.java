/*
 * Empty class declaring no fields, methods or constructors.
 */
package com.lordalor.packets;

public class VoteTerminationPacket {}
