package app.model;

import com.badlogic.gdx.utils.JsonValue;

/**
 * The signed-in player's place in a championship: its status ("pending": entered, waiting for the
 * next round; "finished": the championship is over; "upcoming": not started; "playing": open), the
 * player's rank (0 without an entry), score, games and the round reached, and whether a next
 * championship is announced. Without a state (a closed championship) it is empty.
 */
public class ChampionshipState {

    private final String status;
    private final int rank;
    private final int score;
    private final int games;
    private final int round;
    private final boolean next;

    public ChampionshipState(JsonValue json) {
        status = json == null ? null : json.getString("status", null);
        rank = json == null ? 0 : json.getInt("rank", 0);
        score = json == null ? 0 : json.getInt("score", 0);
        games = json == null ? 0 : json.getInt("games", 0);
        round = json == null ? 0 : json.getInt("round", 0);
        next = json != null && json.getBoolean("has_next", false);
    }

    public boolean isEmpty() {
        return status == null;
    }

    public boolean isPending() {
        return "pending".equals(status);
    }

    public boolean isFinished() {
        return "finished".equals(status);
    }

    public boolean hasNext() {
        return next;
    }

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    public int getGames() {
        return games;
    }

    public int getRound() {
        return round;
    }
}
