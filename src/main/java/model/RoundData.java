package model;

import com.badlogic.gdx.utils.JsonValue;

/**
 * A past game as the server lists it (GET /games/recent, /games/favourites): "id", "mode" (the
 * mode code, see bola.BolaCodes), "title", "subtitle", "rank" (the player's place, 0 first),
 * "favourite", "replay" (the address of the game's replay, see replay.ReplayLoader) and "seats"
 * (four seats in seat order).
 */
public class RoundData {

    private final String gameId;
    private final int modeId;
    private final String title;
    private final String subtitle;
    private final int rank;
    private final boolean favourite;
    private final String replay;
    private final Seat[] seats;

    public RoundData(JsonValue json) {
        gameId = json.getString("id");
        modeId = json.getInt("mode", 0);
        title = json.getString("title", "");
        subtitle = json.getString("subtitle", "");
        rank = json.getInt("rank", 0);
        favourite = json.getBoolean("favourite", false);
        replay = json.getString("replay", null);
        JsonValue list = json.get("seats");
        seats = new Seat[list == null ? 0 : list.size];
        for (int i = 0; i < seats.length; i++) {
            seats[i] = new Seat(list.get(i));
        }
    }

    public String gameId() {
        return gameId;
    }

    public int modeId() {
        return modeId;
    }

    public String title() {
        return title;
    }

    public String subtitle() {
        return subtitle;
    }

    public int rank() {
        return rank;
    }

    public boolean isFavourite() {
        return favourite;
    }

    /** Where the game's replay is fetched from. */
    public String replay() {
        return replay;
    }

    public Seat[] seats() {
        return seats;
    }
}
