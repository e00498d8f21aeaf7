package match;

import com.badlogic.gdx.utils.JsonValue;

/**
 * A finished game as its replay describes it: the game's id and mode code (see bola.BolaCodes)
 * from "game", and the four players in seat order from "players".
 */
public class MatchInfo {

	/** One seat of the game: the player's id (0 for a guest or a bot) and name. */
	public static class Player {
		private final int id;
		private final String name;

		public Player(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	private final String id;
	private final int mode;
	private final Player[] players;

	public MatchInfo(JsonValue game, JsonValue players) {
		id = game.getString("id");
		mode = game.getInt("mode");
		this.players = new Player[players.size];
		int i = 0;
		for (JsonValue player : players) {
			this.players[i++] = new Player(player.getInt("id", 0), player.getString("name", ""));
		}
	}

	public String getId() {
		return id;
	}

	public int getMode() {
		return mode;
	}

	public Player[] getPlayers() {
		return players;
	}
}
