/*
 * Decides whether the multiplayer UI shows alerts by comparing the values the user last saw
 * against the counters of the attached UserSession. The update method supplies that session and
 * clamps the stored values down to it. Until a non-null session arrives, every alert check returns
 * false. Chat tracking keeps a global highest seen message id and a seen id for each chat.
 */
package com.melbeno.lordalor.profile.multiplayer.session;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import chat.ChatEntry;
import session.UserSession;

public class MultiplayerSessionAlertState {
    private int lastSeenChatMessageId;
    private int lastSeenFriendRequests;
    private int lastSeenGameInvites;
    /**
     * Last seen message id for each chat, keyed by the chat id written as a decimal string.
     */
    private final ObjectMap<String, Integer> chatLastSeenIds = new ObjectMap();
    /**
     * Transient, so serializers that honor the modifier skip it, and it is set again only through
     * update.
     */
    private transient UserSession session;

    public boolean isChatOnAlert() {
        if (this.session == null) {
            return false;
        } else {
            return this.session.getLastChatMessageId() > this.lastSeenChatMessageId;
        }
    }

    public boolean isFriendRequestsOnAlert() {
        if (this.session == null) {
            return false;
        } else {
            return this.session.getFriendRequestCount() > this.lastSeenFriendRequests;
        }
    }

    public boolean isGameInvitesOnAlert() {
        if (this.session == null) {
            return false;
        } else {
            return this.session.getGameInviteCount() > this.lastSeenGameInvites;
        }
    }

    public boolean isOnAlert() {
        return this.isFriendRequestsOnAlert() || this.isGameInvitesOnAlert() || this.isChatOnAlert();
    }

    public void setChatLastSeenIds(int chatId, int messageId) {
        // The global id only grows: with 7 stored, a call with 5 keeps 7, while chat "3" still
        // records 5.
        this.lastSeenChatMessageId = Math.max(messageId, this.lastSeenChatMessageId);
        // A non-positive id drops the chat's entry, so the per-chat check falls back to 0 for that
        // chat.
        if (messageId <= 0) {
            this.chatLastSeenIds.remove(Integer.toString(chatId));
        } else {
            this.chatLastSeenIds.put(Integer.toString(chatId), messageId);
        }

    }

    public void setLastSeenGameInvites(int count) {
        this.lastSeenGameInvites = count;
    }

    public void setOnlyChatEntries(Array<ChatEntry> entries) {
        // Only an empty list resets the chat state, and a non-empty list leaves it untouched.
        if (entries.isEmpty()) {
            this.lastSeenChatMessageId = 0;
            this.chatLastSeenIds.clear();
        }

    }

    public void update(UserSession session) {
        if (session != null) {
            this.session = session;
            // Clamp the seen counters so they never exceed the session's current counts
            if (this.lastSeenFriendRequests > session.getFriendRequestCount()) {
                this.lastSeenFriendRequests = session.getFriendRequestCount();
            }

            // For example, with 5 seen invites and a session now reporting 2, the value becomes 2,
            // so a third invite (3 > 2) raises the alert again.
            if (this.lastSeenGameInvites > session.getGameInviteCount()) {
                this.lastSeenGameInvites = session.getGameInviteCount();
            }

            if (session.getLastChatMessageId() <= 0) {
                this.lastSeenChatMessageId = 0;
            }

        }
    }

    public boolean isChatOnAlert(int id, int messageId) {
        if (this.session == null) {
            return false;
        } else {
            // A chat with no entry counts as 0 seen, so any positive message id puts it on alert.
            int last = this.chatLastSeenIds.get(Integer.toString(id), 0);
            return messageId > last;
        }
    }
}
