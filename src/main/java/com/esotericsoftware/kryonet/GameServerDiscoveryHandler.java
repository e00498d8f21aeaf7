/*
 * Answers each discovery probe with the DiscoveryResponsePacket given at construction. It
 * serializes the packet into a 256-byte buffer, flips the buffer so only the written bytes go out,
 * and sends it over the UDP channel to the probing address.
 */
package com.esotericsoftware.kryonet;

import com.lordalor.packets.DiscoveryResponsePacket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class GameServerDiscoveryHandler implements ServerDiscoveryHandler {

	private DiscoveryResponsePacket packet;

	public GameServerDiscoveryHandler(DiscoveryResponsePacket packet) {
		this.packet = packet;
	}

	@Override
	public boolean onDiscoverHost(UdpConnection udp, InetSocketAddress fromAddress, Serialization serialization)
			throws IOException {
		ByteBuffer outputBuffer = ByteBuffer.allocate(256);
		serialization.write(null, outputBuffer, packet);
		((Buffer) outputBuffer).flip();
		udp.datagramChannel.send(outputBuffer, fromAddress);

		return true;
	}
}
