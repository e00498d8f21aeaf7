/*
 * Copies the state of one player, for a given index, into public fields.
 */
package com.melbeno.lordalor.packet;

import bola.Player;

public class PlayerInformationPacket {
    public int index;
    public boolean ai, wait;
    public String metadata;

    public PlayerInformationPacket(int index, Player player) {
        this.index = index;
        // ai comes from isPlaying, wait from isScoring, and metadata from the player's strategy or
        // the default one.
        ai = player.isPlaying();
        wait = player.isScoring();
        metadata = player.getStrategyOrDefault().toMetadata();
    }

    public PlayerInformationPacket() {
    }
}
