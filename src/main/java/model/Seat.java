package model;

import com.badlogic.gdx.utils.JsonValue;

/**
 * One seat of a past game as the server lists it: "name", "wins" (the seat's final score),
 * "slot" (the seat, 0 to 3) and "user_id" (0 for a guest or a bot).
 */
public class Seat {

    private final String playerName;
    private final int wins;
    private final int slot;
    private final int userId;

    public Seat(JsonValue json) {
        playerName = json.getString("name", "");
        wins = json.getInt("wins", 0);
        slot = json.getInt("slot", 0);
        userId = json.getInt("user_id", 0);
    }

    public String playerName() {
        return playerName;
    }

    public int wins() {
        return wins;
    }

    public int slot() {
        return slot;
    }

    public int userId() {
        return userId;
    }
}
