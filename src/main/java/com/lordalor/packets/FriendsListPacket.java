/*
 * Holds an array of id strings, stored by reference rather than copied.
 */
package com.lordalor.packets;

public class FriendsListPacket {

    public String[] ids;

    public FriendsListPacket() {}

    public FriendsListPacket(String[] ids) {
        this.ids = ids;
    }
}
