/*
 * Fills the base tree with a HandStats for each record array and a StatsNode for each node. A
 * default node is used when the JSON data is null.
 */
package app.profile;

import com.badlogic.gdx.utils.JsonValue;

import profiles.LevelSettings;
import profiles.RecordList;
import profiles.RoundScreen;

public class StatsTree extends RoundScreen {

	public StatsTree(JsonValue data) {
		super(data);
	}
	
	@Override
	protected RecordList createStats(int[] source) {
		return new HandStats(source);
	}

	@Override
	protected LevelSettings createNode(JsonValue data) {
		return data == null ?
				new StatsNode() : new StatsNode(data);
	}
}
