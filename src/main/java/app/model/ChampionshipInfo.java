package app.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

/**
 * A championship: whether it is closed (no longer shown), whether the player's profile must be
 * synced (a championship finished since it loaded), its number, whether a round is live, its
 * rounds and entry end (seconds from the server, kept in milliseconds) and its leaderboard, the
 * best first.
 */
public class ChampionshipInfo {

    /** One round's time. */
    public static class Round {
        public final long startsAt;
        public final long endsAt;

        Round(JsonValue json) {
            startsAt = json.getLong("starts_at") * 1000L;
            endsAt = json.getLong("ends_at") * 1000L;
        }
    }

    /** One row of the leaderboard. */
    public static class Standing {
        public final String name;
        public final int score;
        public final int games;

        Standing(JsonValue json) {
            name = json.getString("name", "");
            score = json.getInt("score", 0);
            games = json.getInt("games", 0);
        }
    }

    private final boolean closed;
    private final boolean sync;
    private final int number;
    private final boolean live;
    private final long entryEndsAt;
    private final Array<Round> rounds = new Array<Round>();
    private final Array<Standing> leaderboard = new Array<Standing>();

    public ChampionshipInfo(JsonValue json) {
        closed = json.getBoolean("closed", false);
        sync = json.getBoolean("sync", false);
        number = json.getInt("number", 0);
        live = json.getBoolean("live", false);
        entryEndsAt = json.getLong("entry_ends_at", 0) * 1000L;
        JsonValue list = json.get("rounds");
        if (list != null) for (JsonValue round : list) rounds.add(new Round(round));
        list = json.get("leaderboard");
        if (list != null) for (JsonValue row : list) leaderboard.add(new Standing(row));
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean needsSync() {
        return sync;
    }

    public int getNumber() {
        return number;
    }

    public boolean isLive() {
        return live;
    }

    public long getEntryEndsAt() {
        return entryEndsAt;
    }

    public Array<Round> getRounds() {
        return rounds;
    }

    public long getStartsAt() {
        return rounds.size > 0 ? rounds.first().startsAt : 0;
    }

    public long getEndsAt() {
        return rounds.size > 0 ? rounds.peek().endsAt : 0;
    }

    public Array<Standing> getLeaderboard() {
        return leaderboard;
    }
}
