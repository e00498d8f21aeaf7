package qc;

import com.badlogic.gdx.utils.JsonValue;

/** Handles the session socket's messages of one type (see app.network.WebSocketClient.register). */
public interface MessageHandler {
    void handle(JsonValue message);
}
