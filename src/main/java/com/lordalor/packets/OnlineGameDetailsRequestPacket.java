/*
 * Wraps one int id, zero when built with no arguments.
 */
package com.lordalor.packets;

public class OnlineGameDetailsRequestPacket {

    public int id;

    public OnlineGameDetailsRequestPacket() {}

    public OnlineGameDetailsRequestPacket(int id) {
        this.id = id;
    }
}
