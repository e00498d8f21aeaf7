package session;

/**
 * The counts of the signed-in user's online session that the alert marks are compared with.
 */
public interface UserSession {
    /** Id of the newest chat message, 0 or less when there is none. */
    int getLastChatMessageId();

    int getFriendRequestCount();

    int getGameInviteCount();
}
