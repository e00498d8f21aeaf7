/*
 * Gathers LAN games that answer a KryoNet client discovery. onRequestNewDatagramPacket makes a
 * 1024-byte array, wraps it in a Kryo Input and returns a DatagramPacket over the same array. The
 * reply received into that array is what onDiscoveredHost reads back as a DiscoveryResponsePacket
 * and appends to the list that getFoundGames returns. onFinally closes the Input.
 */
package com.esotericsoftware.kryonet;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.lordalor.network.lan.LanGame;
import com.lordalor.packets.DiscoveryResponsePacket;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;

public class GameClientDiscoveryHandler implements ClientDiscoveryHandler {

	private ArrayList<LanGame> lanGames = new ArrayList<LanGame>();
	private Input input = null;

	public List<LanGame> getFoundGames() {
		return lanGames;
	}

	@Override
	public void onDiscoveredHost(DatagramPacket datagramPacket, Kryo kryo) {
		// If a reply arrives before any packet was requested, input is null and the reply is
		// ignored. A reply that fails to deserialize is dropped silently.
		if (input != null) {
			try {
				DiscoveryResponsePacket packet = kryo.readObjectOrNull(input, DiscoveryResponsePacket.class);
				if (packet != null) {
					LanGame game = new LanGame(packet, datagramPacket.getAddress());
					lanGames.add(game);
					onLanGameFound(game);
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onFinally() {
		if (input != null) {
			input.close();
		}
	}

	@Override
	public DatagramPacket onRequestNewDatagramPacket() {
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];
		input = new Input(buffer);
		return new DatagramPacket(buffer, buffer.length);
	}

	protected void onLanGameFound(LanGame game) {
		// for override
	}
}
