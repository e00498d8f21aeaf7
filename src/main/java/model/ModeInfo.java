package model;

import bola.BolaCodes;

/**
 * The rules a table is played under. The mode code (bola.BolaCodes: length, type, bonus digits)
 * is the mode's id, and the icon regions are named by it. The flags say where the table runs:
 * offline or online, private, ranked, custom, and the stake.
 */
public class ModeInfo {
	/** The mode code, e.g. 110 = full single bola without bonus. */
	public int type;
	public int stake;
	protected int timeLimit = 10;
	protected int playerLimit = 4;
	protected boolean online;
	protected boolean privateGame;
	protected boolean ranked;
	protected boolean custom;
	protected boolean unlimited;
	protected boolean locked;

	public ModeInfo() {
	}

	public ModeInfo(int type, int timeLimit) {
		this.type = type;
		this.timeLimit = timeLimit;
	}

	public ModeInfo(int type, int timeLimit, boolean online, boolean privateGame, boolean ranked, int stake) {
		this(type, timeLimit);
		this.online = online;
		this.privateGame = privateGame;
		this.ranked = ranked;
		this.stake = stake;
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return type;
	}

	public int getCode() {
		return type;
	}

	public int getGameMode() {
		return type;
	}

	/** The code also carries the bonus flag (BolaCodes.hasBonusFlag reads it). */
	public int getFlags() {
		return type;
	}

	public void setGameMode(int type) {
		this.type = type;
	}

	public int getStake() {
		return stake;
	}

	/** Seconds a seat has for a move. */
	public int getTimeLimit() {
		return timeLimit;
	}

	public int getTurnTime() {
		return timeLimit;
	}

	public int getPlayTime() {
		return timeLimit;
	}

	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	public int getPlayerLimit() {
		return playerLimit;
	}

	public boolean isOnline() {
		return online;
	}

	public boolean isPrivate() {
		return privateGame;
	}

	public boolean isRanked() {
		return ranked;
	}

	public boolean isCustom() {
		return custom;
	}

	public void setCustom(boolean custom) {
		this.custom = custom;
	}

	public boolean isUnlimited() {
		return unlimited;
	}

	public void setUnlimited(boolean unlimited) {
		this.unlimited = unlimited;
	}

	public boolean isLocked() {
		return locked;
	}

	public void unlock() {
		locked = false;
	}

	/** Localized-text keys of the mode's length, type and scoring. */
	public String getTitle() {
		return BolaCodes.lengthName(type);
	}

	public String getSubtitle() {
		return BolaCodes.typeName(type);
	}

	public String getDetails() {
		return BolaCodes.hasBonusFlag(type) ? "classic-calculations" : BolaCodes.lengthName(type) + "-desc";
	}
}
