/*
 * Wraps a single string id, null when built with the no-argument constructor.
 */
package com.lordalor.packets;

public class FriendGameInviteRequestPacket {

    public String id;

    public FriendGameInviteRequestPacket() {}

    public FriendGameInviteRequestPacket(String id) {
        this.id = id;
    }
}
