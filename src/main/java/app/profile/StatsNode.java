/*
 * Gives a LevelSettings that is either empty or read from JSON.
 */
package app.profile;

import com.badlogic.gdx.utils.JsonValue;

import profiles.LevelSettings;

public class StatsNode extends LevelSettings {

	public StatsNode() { }
	
	public StatsNode(JsonValue source) {
		super(source);
	}
}
