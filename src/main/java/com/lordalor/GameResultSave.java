/*
 * Record of one finished game, saved as JSON: ranks, xp, cash, mode, bet, four player results and
 * per-round details. roundsList is transient, so initialize() packs it into the rounds string
 * before saving and exportRounds() unpacks it after loading. Identity rests on id alone.
 */
package com.lordalor;

import com.badlogic.gdx.utils.Json;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GameResultSave {
	public static class PlayerResult {
		public String playerName, avatarId;
		public int seat;
		public int score, coins;
		public boolean isBot;
		public int[] history;
	}

	public static class RoundData {
		public int leader, trumpSuit, callIndex, bid, tricks, points, score;
		public boolean isOverTrick, isComplete;
		public int[] tricksPerPlayer;
		public boolean[] called, passed;
		public byte[] cardsPlayed, cardsRemaining;
	}

	public int id;
	public String date;
	public int rank[] = new int[4];
	public int xp, cash;
	public int mode, bet;
	public PlayerResult[] players = new PlayerResult[4];

	public String rounds;
	public transient ArrayList<RoundData> roundsList = new ArrayList<RoundData>();

	@Override
	public boolean equals(Object obj) {
		// Two saves with the same id are equal whatever else differs, and hashCode returns id to
		// stay consistent.
		return obj instanceof GameResultSave && ((GameResultSave) obj).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	public void exportRounds() {
		try {
			// Parses only when the list is still empty. Bad JSON leaves an empty list rather than
			// throwing.
			if (roundsList.isEmpty() && rounds != null) {
				roundsList = new Json().fromJson(ArrayList.class, rounds);
			}
		} catch (Exception e) {
			roundsList = new ArrayList<RoundData>();
		}
	}

	public void initialize() {
		try {
			// An empty roundsList leaves rounds, id and date untouched, so id stays 0 unless it is
			// set elsewhere.
			if (!roundsList.isEmpty()) {
				rounds = new Json().toJson(roundsList);

				id = IdGenerator.nextId();

				// Date
				try {
					final SimpleDateFormat sdf = new SimpleDateFormat("d-MMM-yy (h:mm a)");
					final String currentDate = sdf.format(new Date());
					date = currentDate;
				} catch (Exception e) {
					date = null;
				}
			}
		} catch (Exception e) {

		}
	}
}
