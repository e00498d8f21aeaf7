/*
 * Holds one seat's state: its index, a hand of up to 13 cards, a bid, a trick target and won
 * count, a phase and points, plus the link, player info and bot attached to it. setTricksTarget
 * also zeroes the won count, so it has to come before the winTrick calls of a round or those wins
 * are lost. The status accessors near the end are aliases for phase, strategy, controller and
 * listener, so both sets of names read and write the same fields.
 */
package bola;

import app.ai.BaseAiPlayer;
import app.storage.DefaultDataStore;
import model.PlayerInfo;
import net.Connection2;

public class Player extends DefaultDataStore {
	
	/**
	 * Marked transient, like listener, so serializers that honor the modifier leave the live link
	 * out of saved state.
	 */
	private transient 
	
	Connection2 controller;
	
	private
	PlayerInfo strategy;
	
	/**
	 * Capped at 13, and Deck.addCard drops any card past that without an error.
	 */
	private final
	Deck hand = new Deck (13);
	
	/**
	 * isBidding, isPlaying and isScoring read phase values 1, 2 and 3; addPoints adds to points,
	 * while setScore replaces it.
	 */
	private int index, bid, tricksTarget, tricksWon, phase, points;
	
	private transient BaseAiPlayer
	listener;
	
	public
	Player () {
		
	}
	
	public int
	getIndex () {
		return index;
	}
	
	public void
	setTricksTarget (int tricksTarget) {
		this.tricksTarget = tricksTarget;
		// Clearing the won count starts a fresh tally, so calling this mid-round throws away
		// tricks already won.
		tricksWon = 0;
	}
	
	/**
	 * Returns the absolute difference of the {@link #tricksWon} and the {@link #tricksTarget}.
	 */
	
	public int
	getBidGap () {
		// Example: a target of 4 with 6 tricks won gives z = -2, which is flipped to 2;
		// getSignedBidGap returns -2 for the same case.
		int z = tricksTarget - tricksWon;
		if (z < 0) {
			z *= -1;
		}
		return z;
	}
	
	public void
	setBid (int bid) {
		this.bid = bid;
	}
	
	public int
	getBid () {
		return bid;
	}
	
	public int
	getSignedBidGap () {
		int z = tricksTarget - tricksWon;
		return z;
	}
	
	public int
	getPhase () {
		return phase;
	}
	
	public void
	setPhase (int phase) {
		this.phase = phase;
	}
	
	public boolean
	isBidding () {
		return phase == 1;
	}
	
	public boolean
	isPlaying () {
		return phase == 2;
	}
	
	public boolean
	isScoring () {
		return phase == 3;
	}
	
	public Deck
	getHand () {
		return hand;
	}
	
	public void
	setController (Connection2 controller) {
		this.controller = controller;
	}
	
	public Connection2
	getController () {
		return controller;
	}
	
	public void
	winTrick () {
		tricksWon ++;
	}
	
	public int
	getTricksTarget () {
		return tricksTarget;
	}
	
	public int
	getTricksWon () {
		return tricksWon;
	}
	
	public boolean
	isTargetMet () {
		return tricksWon == tricksTarget;
	}
	
	public void
	setStrategy (PlayerInfo info) {
		strategy = info;
	}
	
	public PlayerInfo
	getStrategyOrDefault () {
		// With no info set, a new DefaultPlayer is built on every call, so changes made to the
		// returned object are not kept; call setStrategy to keep one.
		return strategy == null ? new DefaultPlayer () : strategy;
	}
	
	public void 
	addPoints (int pointsEarned) {
		this.points += pointsEarned;
	}
	
	public int 
	getPoints () {
		return points;
	}
	
	public void
	setListener (BaseAiPlayer l) {
		listener = l;
	}
	
	public BaseAiPlayer
	getListener () {
		return listener;
	}
	
	public 
	Player (int index) {
		this.index = index;
	}

	// The room (GameRoom) calls the seat state by these names: the phase is the seat's status
	// (0 empty, 1 human, 2 bot, 3 waiting), the strategy its player, the controller its link and
	// the listener its bot.

	public PlayerInfo
	getInfo () {
		return getStrategyOrDefault ();
	}

	public void
	setInfo (PlayerInfo info) {
		setStrategy (info);
	}

	public int
	getStatus () {
		return getPhase ();
	}

	public void
	setStatus (int status) {
		setPhase (status);
	}

	public boolean
	isHuman () {
		return isBidding ();
	}

	public boolean
	isBot () {
		return isPlaying ();
	}

	public boolean
	isWaiting () {
		return isScoring ();
	}

	public Connection2
	getConnection () {
		return getController ();
	}

	public void
	setConnection (Connection2 connection) {
		setController (connection);
	}

	public BaseAiPlayer
	getAi () {
		return getListener ();
	}

	public void
	setAi (BaseAiPlayer ai) {
		setListener (ai);
	}

	public void
	setScore (int score) {
		// Replaces the running total instead of adding to it as addPoints does.
		points = score;
	}
}
