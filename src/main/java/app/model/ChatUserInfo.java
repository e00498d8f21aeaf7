/*
 * Holds per-user chat data read from a JsonValue: user and message ids, a count, and the avatar,
 * tier and username strings. The fields are final and can only be read.
 */
package app.model;

import com.badlogic.gdx.utils.JsonValue;

public class ChatUserInfo {

    private final int userId;
    private final int messageId;
    private final int count;
    private final String avatar;
    private final String tier;
    private final String username;

    public ChatUserInfo(JsonValue jsonValue) {
        this.userId = jsonValue.getInt("user_id");
        this.messageId = jsonValue.getInt("message_id");
        this.username = jsonValue.getString("username");
        this.avatar = jsonValue.getString("avatar");
        // Only tier has a default. A missing tier key gives null, while any other missing key
        // makes JsonValue throw, so users of getTier must allow for null.
        this.tier = jsonValue.getString("tier", null);
        this.count = jsonValue.getInt("count");
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCount() {
        return count;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getTier() {
        return tier;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }
}
