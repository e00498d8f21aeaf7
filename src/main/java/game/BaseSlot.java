package game;

import model.PlayerInfo;

/**
 * One of the four seats of a table as a client sees it: who sits there (read from the player
 * metadata the room sends), whether the seat is empty, a bot or waiting for its player to come
 * back, and the seat's score and place.
 */
public abstract class BaseSlot {

	/** Seat status: no one sits there. */
	public static final int EMPTY = 0;
	/** Seat status: a person plays the seat. */
	public static final int HUMAN = 1;
	/** Seat status: a bot plays the seat. */
	public static final int BOT = 2;
	/** Seat status: the seat waits for its player to come back (a bot plays meanwhile). */
	public static final int WAITING = 3;

	private final int index;
	private PlayerInfo player;
	private boolean ai, waiting;
	private int score;
	/** Place by score, 0 = first. */
	private int rank;
	private boolean rankHidden;

	public BaseSlot(int index) {
		this.index = index;
	}

	/** Makes the player of this seat from the room's metadata (null: no metadata). */
	protected abstract PlayerInfo createPlayerInfo(String metadata);

	public int getIndex() {
		return index;
	}

	public void setMetadata(String metadata) {
		player = metadata == null ? null : createPlayerInfo(metadata);
	}

	/** The player of the seat; a default player while the seat is empty. */
	public PlayerInfo getPlayer() {
		if (player == null) return createPlayerInfo(null);
		return player;
	}

	public PlayerInfo getInfo() {
		return getPlayer();
	}

	public void setAi(boolean ai) {
		this.ai = ai;
	}

	public void setWait(boolean waiting) {
		this.waiting = waiting;
	}

	public int getStatus() {
		if (player == null) return EMPTY;
		if (waiting) return WAITING;
		return ai ? BOT : HUMAN;
	}

	public boolean isEmpty() {
		return getStatus() == EMPTY;
	}

	public boolean isBot() {
		return ai;
	}

	public int getScore() {
		return score;
	}

	public int getPoints() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	/** The seat's place by score (0 = first). */
	public int getRole() {
		return rank;
	}

	/** True when the seat's rank badge is not to be shown (e.g. a bot in a player's place). */
	public boolean hidesRank() {
		return rankHidden || ai;
	}

	public void setRankHidden(boolean hidden) {
		rankHidden = hidden;
	}
}
