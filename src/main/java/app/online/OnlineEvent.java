package app.online;

import com.badlogic.gdx.utils.JsonValue;

/** The championship the player has entered: its id and whether one of its rounds is running. */
public class OnlineEvent {

    private final String id;
    private final boolean running;

    public OnlineEvent(JsonValue json) {
        id = json.getString("id", null);
        running = json.getBoolean("running", false);
    }

    public String getId() {
        return id;
    }

    public boolean isRunning() {
        return running;
    }
}
