/*
 * Holds an id, host, port and password as public fields, with no constructor logic.
 */
package com.melbeno.lordalor.packet;

public class PlayAgainPacket {
    public String id;
    public String host;
    public int port;
    public String password;
}
