/*
 * Wraps one string id, null under the no-argument constructor.
 */
package com.lordalor.packets;

public class UserIDPacket {

    public String id;

    public UserIDPacket() {}

    public UserIDPacket(String id) {
        this.id = id;
    }
}
