package chat;

/**
 * One chat conversation in the user's chat list: the chat's id and its newest message id.
 */
public class ChatEntry {
    private final int chatId;
    private final int lastMessageId;

    public ChatEntry(int chatId, int lastMessageId) {
        this.chatId = chatId;
        this.lastMessageId = lastMessageId;
    }

    public int getChatId() {
        return chatId;
    }

    public int getLastMessageId() {
        return lastMessageId;
    }
}
