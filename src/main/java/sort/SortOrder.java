package sort;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.JsonValue;

import app.online.OnlineEvent;

/**
 * The online presence as the server last sent it: where each player is (getEntry, which orders the
 * friends list), whether a championship round is live, and the championship the signed-in player
 * has entered (null without one). Read from a "presence" object: "live", "event" ({"id",
 * "running"}) and "players" ([{"id", "rank", "label"}]); missing keys leave nobody placed.
 */
public class SortOrder {

    private final IntMap<SortEntry> entries = new IntMap<SortEntry>();
    private boolean live;
    private OnlineEvent event;

    public SortOrder() {
    }

    public SortOrder(JsonValue json) {
        live = json.getBoolean("live", false);
        JsonValue entered = json.get("event");
        event = entered == null || entered.isNull() ? null : new OnlineEvent(entered);
        JsonValue players = json.get("players");
        if (players != null) {
            for (JsonValue player : players) {
                put(player.getInt("id"), new SortEntry(player.getInt("rank", 0), player.getString("label", null)));
            }
        }
    }

    /** Where the player is, or null when the server said nothing of them. */
    public SortEntry getEntry(int id) {
        return entries.get(id);
    }

    public void put(int id, SortEntry entry) {
        entries.put(id, entry);
    }

    public boolean isLive() {
        return live;
    }

    public OnlineEvent getEvent() {
        return event;
    }
}
