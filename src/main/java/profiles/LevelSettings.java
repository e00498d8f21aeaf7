package profiles;

import com.badlogic.gdx.utils.JsonValue;

/**
 * A player's game record as the server sends it: games played and won, the times the player
 * ended as king (first) and as kooz (last), and the level frame shown around the level icon.
 * JSON keys: "games", "wins", "king", "kooz", "frame", "level". A missing key counts as 0.
 */
public class LevelSettings {
	protected int gamesPlayed;
	protected int wins;
	protected int kingCount;
	protected int koozCount;
	protected int levelFrame;
	protected int level = 1;

	/** An empty record: every count is 0. */
	public LevelSettings() {
	}

	public LevelSettings(JsonValue source) {
		if (source == null) return;
		gamesPlayed = source.getInt("games", 0);
		wins = source.getInt("wins", 0);
		kingCount = source.getInt("king", 0);
		koozCount = source.getInt("kooz", 0);
		levelFrame = source.getInt("frame", 0);
		level = source.getInt("level", 1);
	}

	public int getGamesPlayed() {
		return gamesPlayed;
	}

	public int getKingCount() {
		return kingCount;
	}

	public int getKoozCount() {
		return koozCount;
	}

	public int getLevel() {
		return level;
	}

	public int getLevelFrame() {
		return levelFrame;
	}

	/** Share of the games played that ended as king, e.g. "25%". */
	public String getKingText() {
		return percent(kingCount);
	}

	/** Share of the games played that ended as kooz, e.g. "10%". */
	public String getKoozText() {
		return percent(koozCount);
	}

	/** Share of the games played that were won, e.g. "50%"; "0%" before the first game. */
	public String getWinRatio() {
		return percent(wins);
	}

	private String percent(int count) {
		if (gamesPlayed <= 0) return "0%";
		return Math.round(count * 100f / gamesPlayed) + "%";
	}
}
