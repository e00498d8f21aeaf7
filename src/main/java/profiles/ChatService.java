package profiles;

import com.badlogic.gdx.utils.JsonValue;

/**
 * The signed-in player's stats as the profile load sends them: rank points and rank, level and xp,
 * the record of the player's games (settings: games, wins, king, kooz, frame), the hands played and
 * the card deck in use. JSON keys: "id", "disabled", "points", "rank", "level", "xp", "deck", "settings",
 * "hands". Subclasses make the record and the hand list (app.profile.StatsGroup).
 */
public abstract class ChatService {

	/** Ranked play is off for the player (e.g. a guest): no round limit. */
	protected boolean disabled;
	/** The signed-in player's id (0 for a guest). */
	protected int userId;
	protected int points;
	protected int rank;
	protected int level = 1;
	protected int xp;
	protected String deckTheme = "classic";
	protected LevelSettings settings;
	protected RecordList stats;

	/** Before the first profile load: a disabled group with an empty record. */
	public ChatService() {
		disabled = true;
		settings = createEntry(null);
		stats = createStats(new int[0]);
	}

	public ChatService(JsonValue source) {
		userId = source.getInt("id", 0);
		disabled = source.getBoolean("disabled", false);
		points = source.getInt("points", 0);
		rank = source.getInt("rank", 0);
		level = source.getInt("level", 1);
		xp = source.getInt("xp", 0);
		deckTheme = source.getString("deck", deckTheme);
		settings = createEntry(source.get("settings"));
		JsonValue hands = source.get("hands");
		stats = createStats(hands == null || hands.isNull() ? new int[0] : hands.asIntArray());
	}

	protected abstract RecordList createStats(int[] source);

	protected abstract LevelSettings createEntry(JsonValue data);

	/** The most rounds the player may stake in a ranked game. */
	public abstract int getRoundLimit();

	public int getLocalUserId() {
		return userId;
	}

	public boolean isDisabled() {
		return disabled;
	}

	/** The rank points. */
	public int getTotal() {
		return points;
	}

	/** The rank (1 upwards; 0 before the first ranked game). */
	public int getCount() {
		return rank;
	}

	public int getLevel() {
		return level;
	}

	public int getXp() {
		return xp;
	}

	public String getDeckTheme() {
		return deckTheme;
	}

	public LevelSettings getSettings() {
		return settings;
	}

	public RecordList getStats() {
		return stats;
	}

	// ---- the player's taunts, memes and movies (the table's taunt grid and meme panel) ---------

	private final profile.UsageCounter tauntCounts = new profile.UsageCounter();
	private final profile.UsageCounter memeCounts = new profile.UsageCounter();
	private final profile.UsageCounter movieCounts = new profile.UsageCounter();
	private final com.badlogic.gdx.utils.ObjectMap<String, com.badlogic.gdx.utils.ObjectSet<String>> favourites = new com.badlogic.gdx.utils.ObjectMap<>();

	/** The uses left of each taunt (talsaren), by code. */
	public profile.UsageCounter getShop() {
		return tauntCounts;
	}

	public profile.UsageCounter getMemeCounts() {
		return memeCounts;
	}

	public profile.UsageCounter getMovieCounts() {
		return movieCounts;
	}

	/** What the player's subscription opens: 0 none, 1 silver, 2 golden (subscription.HistoryUtils). */
	public int getUnlocks() {
		return core.AppContext.getInstance().getChatService().getSubscriptionType();
	}

	/** The codes the player marked as favourites among a kind of item ("talsaren", "memes"). */
	public com.badlogic.gdx.utils.ObjectSet<String> getFavourites(String kind) {
		com.badlogic.gdx.utils.ObjectSet<String> codes = favourites.get(kind);
		if (codes == null) favourites.put(kind, codes = new com.badlogic.gdx.utils.ObjectSet<>());
		return codes;
	}
}
