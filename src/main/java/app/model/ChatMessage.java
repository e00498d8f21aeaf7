/*
 * Holds one chat message read once from a JsonValue: its id, the sender's id and name, and the
 * text. All fields are final and exposed through getters only.
 */
package app.model;

import com.badlogic.gdx.utils.JsonValue;

public class ChatMessage {

    private final int id;
    private final int userId;
    private final String username;
    private final String message;

    /**
     * All four keys are read without defaults, so JsonValue throws if any of them is missing.
     */
    public ChatMessage(JsonValue jsonValue) {
        id = jsonValue.getInt("id");
        userId = jsonValue.getInt("user_id");
        username = jsonValue.getString("username");
        message = jsonValue.getString("message");
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }
}
