/*
 * Request to join a game by id, with reservation and team selection flags.
 */
package com.lordalor.packets;

public class JoinRequestPacket {

    public int gameID;
    public boolean reservation;
    public boolean teamSelection;

    public JoinRequestPacket() {}

    /**
     * Delegates to the three-argument constructor with teamSelection set to true; the no-argument
     * constructor instead leaves it false.
     */
    public JoinRequestPacket(int gameID, boolean reservation) {
        this(gameID, reservation, true);
    }

    public JoinRequestPacket(int gameID, boolean reservation, boolean teamSelection) {
        this.gameID = gameID;
        this.reservation = reservation;
        this.teamSelection = teamSelection;
    }
}
