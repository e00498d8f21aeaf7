/*
 * Takes a point-in-time copy of the player's progress, stats, owned background and card item
 * lists, and avatar data. The copy is read from the static GameState and AvatarPreferences when
 * the object is built. Getters then hand back the stored values. The no-argument constructor
 * leaves every field at its Java default: zero, false or null.
 */
package com.lordalor;

import com.lordalor.gui.avatar.preference.AvatarPreferences;

public class GameSnapshot {
	
	// Player
	private int xp, coins, profit;
	private boolean fanella;
	private int onlineResets;
	private int[] offlineStats, onlineStats;
	/**
	 * Item lists as returned by the getItems() calls on GameState's backgrounds and cards.
	 */
	private String[] backgrounds, cards;
	
	// Avatar Data
	private String avatarInventory, avatar;
	/**
	 * Neither constructor assigns these, so getAvatarItems reflects whatever they hold.
	 */
	private int[][] maleAvatarItems, femaleAvatarItems;

	public GameSnapshot() {
		;
	}
	
	/**
	 * Every value is read from static GameState and AvatarPreferences calls, not from the
	 * gameContext argument.
	 */
	public GameSnapshot(GameContext gameContext) {
		this.xp = GameState.getXp();
		this.coins = GameState.getCoins();
		this.profit = GameState.getProfit();
		this.fanella = GameState.isFanella();
		this.onlineResets = GameState.getOnlineStatsResets();
		this.offlineStats = GameState.getOfflineStats().getValues();
		this.onlineStats = GameState.getOnlineStats().getValues();
		this.backgrounds = GameState.getBackgrounds().getItems();
		this.cards = GameState.getCards().getItems();
		this.avatarInventory = AvatarPreferences.getInventoryData();
		this.avatar = AvatarPreferences.getCurrentAvatar();
	}
	
	public String getAvatarInventoryData() {
		return avatarInventory;
	}

	/**
	 * Picks the male array when true, the female array when false.
	 */
	public int[][] getAvatarItems(boolean male) {
		return male ? maleAvatarItems : femaleAvatarItems;
	}

	public String[] getBackgrounds() {
		return backgrounds;
	}
	
	public String[] getCards() {
		return cards;
	}

	public int getCoins() {
		return coins;
	}

	public String getCurrentAvatar() {
		return avatar;
	}
	
	public int getOnlineStatsResets() {
		return onlineResets;
	}

	public int getProfit() {
		return profit;
	}
	
	/**
	 * A true flag gives the offline stats and false gives the online stats. The stored array
	 * reference itself is returned, so writes through it change this snapshot.
	 */
	public int[] getStats(boolean offline) {
		return offline ? offlineStats : onlineStats;
	}

	public int getXP() {
		return xp;
	}
	
	public boolean isFanella() {
		return fanella;
	}
}
