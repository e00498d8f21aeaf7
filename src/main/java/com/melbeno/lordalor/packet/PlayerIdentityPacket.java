/*
 * Public fields only: token, game id, password, spectate and invited flags, metadata and team.
 */
package com.melbeno.lordalor.packet;

public class PlayerIdentityPacket {
    public String token;
    public String gameId;
    public String password;
    public boolean spectate, invited;
    public String metadata;
    public int team;

}
