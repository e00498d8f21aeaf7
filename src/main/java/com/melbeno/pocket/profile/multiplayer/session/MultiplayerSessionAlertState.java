package com.melbeno.pocket.profile.multiplayer.session;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import chat.ChatEntry;
import session.UserSession;

/**
 * Stores the last seen/noticed states.
 */
public class MultiplayerSessionAlertState {

    /**
     * The last seen game invites count
     */
    private int lastSeenGameInvites;

    /**
     * The last seen friend requests count
     */
    private int lastSeenFriendRequests;

    /**
     * The last seen chat message id
     */
    private int lastSeenChatMessageId;

    /**
     * The last seen message id for each chat channel
     */
    private final ObjectMap<String, Integer> chatLastSeenIds = new ObjectMap<>();

    /**
     * The multi player session required for calculation alerts.
     */
    private transient UserSession session;

    /*
    Getters
     */

    /**
     * Checks whether there are unseen chat messages.
     *
     * @return If there are unseen chat messages.
     */
    public boolean isChatOnAlert() {

        // No alerts are reported until update has received a non-null set of counts.
        if (session == null)
            return false;

        // The session's chat count is compared with the highest seen message id, for example count
        // 5 and seen 3 gives an alert.
        return session.getLastChatMessageId() > lastSeenChatMessageId;

    }

    /**
     * Checks whether there are unseen received friend requests.
     *
     * @return If there are unseen friend requests.
     */
    public boolean isFriendRequestsOnAlert() {

        if (session == null)
            return false;

        return session.getFriendRequestCount() > lastSeenFriendRequests;

    }

    /**
     * Checks whether there are unseen received game invites.
     *
     * @return If there are unseen game invites.
     */
    public boolean isGameInvitesOnAlert() {

        if (session == null)
            return false;

        return session.getGameInviteCount() > lastSeenGameInvites;

    }

    /**
     * Checks whether there are unseen chat messages for a specific chat room.
     *
     * @param chatId     The id of the chat room to check.
     * @param lastMsg    The id of the latest message in the chat room.
     * @return If there are unseen chat messages in the specified chat room.
     */
    public boolean isChatOnAlert(int chatId, int lastMsg) {

        if (session == null)
            return false;

        // Rooms without an entry default to 0, so any positive lastMsg alerts. A session is still
        // required even though it is not read.
        return lastMsg > chatLastSeenIds.get(Integer.toString(chatId), 0).intValue();

    }

    /**
     * Returns whether there are alerts.
     *
     * @return If there are alerts.
     */
    public boolean isOnAlert() {
        return isFriendRequestsOnAlert() || isGameInvitesOnAlert() || isChatOnAlert();
    }

    /*
    Setters / Extras
     */

    /**
     * The last seen game invite count
     * This count will be used to determine,
     * whether there are unnoticed game invites.
     *
     * @param lastSeenGameInvites The count of seen invites.
     */
    public void setLastSeenGameInvites(int lastSeenGameInvites) {
        this.lastSeenGameInvites = lastSeenGameInvites;
    }

    /**
     * Sets the new seen message count for a specified chat room.
     *
     * @param chatId The id of the chat room to set the seen messages count for.
     * @param lastId The new last seen id of the chat room.
     */
    public void setChatLastSeenIds(int chatId, int lastId) {
        // The global last-seen id only ever grows here, even when a room is cleared.
        lastSeenChatMessageId = Math.max(lastId, lastSeenChatMessageId);
        // A non-positive id removes the entry, which then reads back as the default 0.
        if (lastId <= 0)
            chatLastSeenIds.remove(Integer.toString(chatId));
        else
            chatLastSeenIds.put(Integer.toString(chatId), lastId);
    }

    /**
     * Update the chat entries.
     * Clears the last seen ids if the list of chat entries is empty.
     *
     * @param chatEntries The chat entries.
     */
    public void setOnlyChatEntries(Array<ChatEntry> chatEntries) {

        // A non-empty list leaves all seen state unchanged.
        if (chatEntries.isEmpty()) {
            lastSeenChatMessageId = 0;
            chatLastSeenIds.clear();
        }

    }

    /**
     * Update the alert counts.
     * This is required to determine which alerts are seen or not.
     *
     * @param session The new alert counts.
     */
    public void update(UserSession session) {
        // A null update keeps the previous counts.
        if (session == null)
            return;
        this.session = session;
        // Seen counts are clamped down when counts drop, so later arrivals alert again. Seen 4
        // with count 2 becomes 2, and a count of 3 then alerts.
        if (lastSeenFriendRequests > session.getFriendRequestCount())
            lastSeenFriendRequests = session.getFriendRequestCount();
        if (lastSeenGameInvites > session.getGameInviteCount())
            lastSeenGameInvites = session.getGameInviteCount();
        // With no chat, the seen id resets so new messages from id 1 alert.
        if (session.getLastChatMessageId() <= 0)
            lastSeenChatMessageId = 0;
    }

}
