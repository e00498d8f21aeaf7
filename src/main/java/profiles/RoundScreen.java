package profiles;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The player's stats by game mode: one record per mode key ("modes": {"<code>": {games, wins, …}})
 * and the hands played ("hands"). Subclasses make the records and the hand list
 * (app.profile.StatsTree).
 */
public abstract class RoundScreen {

	private final ObjectMap<String, LevelSettings> nodes = new ObjectMap<>();
	private final RecordList stats;

	public RoundScreen(JsonValue data) {
		JsonValue modes = data == null ? null : data.get("modes");
		if (modes != null) {
			for (JsonValue mode = modes.child; mode != null; mode = mode.next) {
				nodes.put(mode.name, createNode(mode));
			}
		}
		JsonValue hands = data == null ? null : data.get("hands");
		stats = createStats(hands == null || hands.isNull() ? new int[0] : hands.asIntArray());
	}

	protected abstract RecordList createStats(int[] source);

	protected abstract LevelSettings createNode(JsonValue data);

	/** The record of one mode; an empty one for a mode not played. */
	public LevelSettings get(String mode) {
		LevelSettings node = nodes.get(mode);
		return node != null ? node : createNode(null);
	}

	public RecordList getStats() {
		return stats;
	}
}
