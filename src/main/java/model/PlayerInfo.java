/*
 * Holds a player's identity, progress, privileges and flags in protected fields that subclasses
 * fill and read. toMetadata writes them to a JSON string, and the string constructor reads that
 * string back. The chat block is kept as an absolute wall-clock deadline but exchanged as seconds
 * left, so after a round trip the countdown restarts from the reading side's clock. The admin and
 * restriction checks are left to HistoryUtils over the privileges value, and getScore is left to
 * subclasses.
 */
package model;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import common.HistoryUtils;

/**
 * What a table knows of a player: who it is, how it looks and what it may do. It travels between
 * the room and the seats as a metadata string (a JSON object, see {@link #toMetadata()}).
 */
public abstract class PlayerInfo {
	protected int id;
	protected String name;
	protected String avatar;
	protected int avatarFrame;
	protected int rank;
	protected int level;
	protected int levelXp;
	protected int nextLevelXp;
	protected int experience;
	protected int privileges;
	/** Time (ms since the epoch) until which chat is blocked; 0 when it is not. */
	protected long chatBlockedUntil;
	/**
	 * The default is 1, which the string constructor keeps when "booster" is absent.
	 */
	protected float boosterMultiplier = 1f;
	protected int target;
	protected int won;
	protected boolean inactive;
	protected boolean punished;
	protected boolean muted;

	public PlayerInfo() {
	}

	/** Reads a metadata string written by {@link #toMetadata()}; a missing key keeps its default. */
	public PlayerInfo(String metadata) {
		this();
		// Null or empty metadata leaves every field at its default: booster 1 and all the others
		// zero, null or false.
		if (metadata == null || metadata.isEmpty()) return;
		// Several keys differ from the field names: "frame", "level_xp", "next_level_xp", "xp",
		// "chat_block" and "booster".
		JsonValue v = new JsonReader().parse(metadata);
		id = v.getInt("id", id);
		name = v.getString("name", name);
		avatar = v.getString("avatar", avatar);
		avatarFrame = v.getInt("frame", avatarFrame);
		rank = v.getInt("rank", rank);
		level = v.getInt("level", level);
		levelXp = v.getInt("level_xp", levelXp);
		nextLevelXp = v.getInt("next_level_xp", nextLevelXp);
		experience = v.getInt("xp", experience);
		privileges = v.getInt("privileges", privileges);
		// "chat_block" holds seconds left and is turned into a fresh deadline; a missing key, 0 or
		// a negative value clears the block.
		setChatBlock(v.getLong("chat_block", 0L));
		boosterMultiplier = v.getFloat("booster", boosterMultiplier);
		target = v.getInt("target", target);
		won = v.getInt("won", won);
		inactive = v.getBoolean("inactive", inactive);
		punished = v.getBoolean("punished", punished);
		muted = v.getBoolean("muted", muted);
	}

	/**
	 * Name and avatar are left out when null, so reading the string back keeps them null. Every
	 * other field is always written, and the output is standard JSON.
	 */
	public String toMetadata() {
		JsonValue v = new JsonValue(JsonValue.ValueType.object);
		v.addChild("id", new JsonValue(id));
		if (name != null) v.addChild("name", new JsonValue(name));
		if (avatar != null) v.addChild("avatar", new JsonValue(avatar));
		v.addChild("frame", new JsonValue(avatarFrame));
		v.addChild("rank", new JsonValue(rank));
		v.addChild("level", new JsonValue(level));
		v.addChild("level_xp", new JsonValue(levelXp));
		v.addChild("next_level_xp", new JsonValue(nextLevelXp));
		v.addChild("xp", new JsonValue(experience));
		v.addChild("privileges", new JsonValue(privileges));
		// This writes the seconds left at the moment of writing, not the stored deadline.
		v.addChild("chat_block", new JsonValue(getChatBlock()));
		v.addChild("booster", new JsonValue(boosterMultiplier));
		v.addChild("target", new JsonValue(target));
		v.addChild("won", new JsonValue(won));
		v.addChild("inactive", new JsonValue(inactive));
		v.addChild("punished", new JsonValue(punished));
		v.addChild("muted", new JsonValue(muted));
		return v.toJson(JsonWriter.OutputType.json);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getAvatarFrame() {
		return avatarFrame;
	}

	public void setAvatarFrame(int avatarFrame) {
		this.avatarFrame = avatarFrame;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * The level and both xp counters are only ever set together.
	 */
	public void setLevel(int level, int levelXp, int nextLevelXp) {
		this.level = level;
		this.levelXp = levelXp;
		this.nextLevelXp = nextLevelXp;
	}

	public int getLevelXp() {
		return levelXp;
	}

	public int getNextLevelXp() {
		return nextLevelXp;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public int getPrivileges() {
		return privileges;
	}

	public void setPrivileges(int privileges) {
		this.privileges = privileges;
	}

	public boolean isAdmin() {
		return HistoryUtils.isAdmin(privileges);
	}

	public boolean isRestricted() {
		return HistoryUtils.isRestricted(privileges);
	}

	/** Seconds left until chat is allowed again. */
	public long getChatBlock() {
		// Rounds up: 1500 ms left gives (1500 + 999) / 1000 = 2, and 1000 ms gives 1. A past
		// deadline or a cleared one (0) makes the sum negative, and the max clamps it to 0.
		return Math.max(0L, (chatBlockedUntil - System.currentTimeMillis() + 999L) / 1000L);
	}

	public void setChatBlock(long secondsLeft) {
		// For example, 5 seconds sets the deadline to now + 5000 ms, and anything 0 or below
		// stores 0, which means no block.
		this.chatBlockedUntil = secondsLeft > 0 ? System.currentTimeMillis() + secondsLeft * 1000L : 0L;
	}

	public boolean isChatBlocked() {
		// Because of the rounding up, 1 ms left still counts as blocked (1 second), and the block
		// ends exactly when the deadline is reached.
		return getChatBlock() > 0;
	}

	public float getBoosterMultiplier() {
		return boosterMultiplier;
	}

	public void setBoosterMultiplier(float boosterMultiplier) {
		this.boosterMultiplier = boosterMultiplier;
	}

	/** The score, which the subclass computes from the target and the count won. */
	public abstract int getScore();

	public int getTarget() {
		return target;
	}

	public int getWon() {
		return won;
	}

	/**
	 * Target and won are only set together.
	 */
	public void setRecord(int target, int won) {
		this.target = target;
		this.won = won;
	}

	public boolean isInactive() {
		return inactive;
	}

	public void setInactive(boolean inactive) {
		this.inactive = inactive;
	}

	public boolean isPunished() {
		return punished;
	}

	public void setPunished(boolean punished) {
		this.punished = punished;
	}

	public boolean isMuted() {
		return muted;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}
}
