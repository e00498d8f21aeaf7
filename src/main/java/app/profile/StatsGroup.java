/*
 * Plugs HandStats and StatsNode into the base group as its record and entry types, and computes
 * the group's round limit.
 */
package app.profile;

import bola.ScoreCalculator;

import com.badlogic.gdx.utils.JsonValue;

import profiles.ChatService;
import profiles.LevelSettings;
import profiles.RecordList;

public class StatsGroup extends ChatService {

	@SuppressWarnings("unused")
	public StatsGroup() {
	}
	
	public StatsGroup(JsonValue source) {
		super(source);
	}

	@Override
	protected RecordList createStats(int[] source) {
		return new HandStats(source);
	}

	@Override
	protected LevelSettings createEntry(JsonValue data) {
		// Null data makes a default StatsNode.
		return data == null ?
				new StatsNode() : new StatsNode(data);
	}

	@Override
	public int getRoundLimit() {
		// A disabled group has a limit of 0. Otherwise the score is computed from points and the
		// settings level.
		return disabled ? 0 : ScoreCalculator.calculateScore(points, settings.getLevel());
	}
}
