package com.melbeno.lordalor.packet;

/**
 * The running vote ended; it has no fields.
 */
public class VoteTerminationPacket {}
