/*
 * Field-only class with game id, user information array, seats and short points.
 */
package com.lordalor.packets;

public class OnlineGameDetailsPacket {

    public int id;
    public UserInformationPacket[] info;
    public byte[] seats;
    public short[] points;
}
