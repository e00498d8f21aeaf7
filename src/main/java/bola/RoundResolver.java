package bola;

import app.game.BlankBid;
import app.game.PlayedCard;

import com.melbeno.lordalor.packet.GameResultPacket;
import com.melbeno.lordalor.packet.GameRewardResultPacket;
import com.melbeno.lordalor.packet.OfflineRewardPacket;
import com.melbeno.lordalor.packet.RoundPropertiesPacket;
import com.melbeno.lordalor.packet.RoundResultFailPacket;
import com.melbeno.lordalor.packet.RoundResultSuccessPacket;

import java.util.ArrayList;

import model.ModeInfo;

/**
 * Scores rounds and games.
 * <p>
 * A round in which no seat made its call is a failed round: it scores nothing (the room raises
 * the multiplier instead). Otherwise each seat scores, times the round's multiplier:
 * <ul>
 * <li>Classic scoring (the mode's bonus flag): made, +tricks; missed, -|tricks - call|. The
 * caller's call of 8 or more: +42 / -20. A dash call (dashed before the auction): +33 / -20 in an
 * under round (calls total below 13), +23 / -10 in an over round. A dash (a call of 0): +23 / -10
 * under, +13 / -tricks over.</li>
 * <li>Standard scoring: made, 10 + tricks; missed, -|tricks - call|; dash call and dash as above.
 * On top: the caller +10 / -10 (twice that for a call of 8 or more), a seat "with" the caller
 * +10 / -10, the risker (the last caller, when the calls total is off 13 by 2 or more) +10 / -10
 * per risk level, the only seat that made its call +10 and the only one that missed -10.</li>
 * </ul>
 */
public class RoundResolver {
	public static final int[] PLACE_XP = {100, 60, 40, 20};
	public static final int[] PLACE_COINS = {100, 50, 25, 0};
	public static final int ROUND_XP = 10;

	/** A round as it went into the score sheet. */
	public abstract static class RoundResult {
		public int roundNumber;
		public int callColor;
		public boolean compulsory;
		/** The player id at each seat when the round was played. */
		public int[] playerIds;

		public abstract Object toPacket();
	}

	public static class FailedRound extends RoundResult {
		public FailedRound() {
		}

		@Override
		public Object toPacket() {
			return new RoundResultFailPacket(roundNumber, callColor, compulsory);
		}
	}

	public static class SuccessRound extends RoundResult {
		public RoundPropertiesPacket properties;
		public int[] tricks;
		/** Points each seat scored in this round. */
		public int[] points;
		/** Each seat's total after this round. */
		public int[] totals;
		public boolean[] made;

		public SuccessRound() {
		}

		@Override
		public Object toPacket() {
			return new RoundResultSuccessPacket(properties, tricks, totals, roundNumber, compulsory);
		}

		/** What the round brought the seat. */
		public OfflineRewardPacket detailPacket(int seat) {
			OfflineRewardPacket packet = new OfflineRewardPacket();
			packet.round = true;
			packet.win = made[seat];
			packet.lose = !made[seat];
			packet.xp = made[seat] ? ROUND_XP : 0;
			return packet;
		}
	}

	public static class GameResult {
		/** Each seat's place, 0 = first. */
		public int[] rank;
		public int[] scores;
		public int[] roundsWon;
		public int[] roundsLost;
		public int[] rankPoints = new int[4];

		public GameResult() {
		}

		public int xpFor(int seat) {
			return PLACE_XP[rank[seat]] + ROUND_XP * roundsWon[seat];
		}

		public GameResultPacket summaryPacket() {
			return new GameResultPacket(rank);
		}

		public GameRewardResultPacket rewardPacket(int seat, boolean doubleCoins, boolean doubleXp, float rpMultiplier) {
			int coins = PLACE_COINS[rank[seat]] * (doubleCoins ? 2 : 1);
			int xp = xpFor(seat) * (doubleXp ? 2 : 1);
			int rp = Math.round(rankPoints[seat] * rpMultiplier);
			return new GameRewardResultPacket(summaryPacket(), coins, xp, rp, roundsWon[seat], roundsLost[seat],
					doubleXp, doubleCoins, rpMultiplier);
		}

		public OfflineRewardPacket statsPacket(int seat) {
			OfflineRewardPacket packet = new OfflineRewardPacket();
			packet.round = false;
			packet.win = rank[seat] == 0;
			packet.lose = rank[seat] == rank.length - 1;
			packet.xp = xpFor(seat);
			return packet;
		}
	}

	private static int[] playerIds(Player[] seats) {
		int[] ids = new int[seats.length];
		for (int i = 0; i < seats.length; i++) ids[i] = seats[i].getInfo().getId();
		return ids;
	}

	public RoundResult resolve(Player[] seats, RoundState round, ModeInfo mode) {
		int n = seats.length;
		int[] tricks = new int[n];
		boolean[] made = new boolean[n];
		int madeCount = 0;
		int total = 0;
		for (int i = 0; i < n; i++) {
			tricks[i] = seats[i].getTricksWon();
			made[i] = tricks[i] == round.cards[i].rank;
			if (made[i]) madeCount++;
			total += round.cards[i].rank;
		}

		if (madeCount == 0) {
			FailedRound failed = new FailedRound();
			failed.roundNumber = round.roundNumber;
			failed.callColor = round.startSuit;
			failed.compulsory = round.reversed;
			failed.playerIds = playerIds(seats);
			return failed;
		}

		boolean classic = BolaCodes.hasBonusFlag(mode.getFlags());
		boolean under = total < 13;
		int multiplier = Math.max(1, round.dealerIndex);
		SuccessRound success = new SuccessRound();
		success.roundNumber = round.roundNumber;
		success.callColor = round.startSuit;
		success.compulsory = round.reversed;
		success.playerIds = playerIds(seats);
		success.properties = round.toPacket();
		success.tricks = tricks;
		success.made = made;
		success.points = new int[n];
		success.totals = new int[n];
		for (int i = 0; i < n; i++) {
			int points = classic ? classicPoints(round, i, tricks[i], under)
					: standardPoints(round, i, tricks[i], under, madeCount, n);
			success.points[i] = points * multiplier;
			success.totals[i] = seats[i].getPoints() + success.points[i];
		}
		return success;
	}

	private static int dashPoints(PlayedCard call, int tricks, boolean under) {
		boolean made = tricks == 0;
		if (call instanceof BlankBid) {
			if (under) return made ? 33 : -20;
			return made ? 23 : -10;
		}
		if (under) return made ? 23 : -10;
		return made ? 13 : -tricks;
	}

	public static int classicPoints(RoundState round, int seat, int tricks, boolean under) {
		PlayedCard call = round.cards[seat];
		if (call.rank == 0) return dashPoints(call, tricks, under);
		boolean made = tricks == call.rank;
		if (seat == round.startIndex && call.rank >= 8) return made ? 42 : -20;
		return made ? tricks : -Math.abs(tricks - call.rank);
	}

	public static int standardPoints(RoundState round, int seat, int tricks, boolean under, int madeCount, int seats) {
		PlayedCard call = round.cards[seat];
		boolean made = tricks == call.rank;
		int sign = made ? 1 : -1;
		int points;
		if (call.rank == 0) {
			points = dashPoints(call, tricks, under);
		} else {
			points = made ? 10 + tricks : -Math.abs(tricks - call.rank);
		}
		if (seat == round.startIndex) points += sign * (call.rank >= 8 ? 20 : 10);
		if (round.flags != null && round.flags[seat]) points += sign * 10;
		if (seat == round.bidTotal && round.cardsPerPlayer > 0) points += sign * 10 * round.cardsPerPlayer;
		if (made && madeCount == 1) points += 10;
		if (!made && madeCount == seats - 1) points -= 10;
		return points;
	}

	/** Books the round's points on the seats. */
	public void applySuccess(SuccessRound success, Player[] seats, ArrayList<RoundResult> history, ModeInfo mode) {
		for (int i = 0; i < seats.length; i++) {
			seats[i].addPoints(success.points[i]);
		}
	}

	public int[] totalScores(Player[] seats) {
		int[] totals = new int[seats.length];
		for (int i = 0; i < seats.length; i++) totals[i] = seats[i].getPoints();
		return totals;
	}

	/** A round that all seats skipped (three or more dashed, or all passed). */
	public RoundResult createSkippedRound(Player[] seats, int roundNumber) {
		FailedRound skipped = new FailedRound();
		skipped.roundNumber = roundNumber;
		skipped.callColor = -1;
		skipped.playerIds = playerIds(seats);
		return skipped;
	}

	/**
	 * Places by total score, highest first (in couple mode the team total of seats 0+2 against 1+3
	 * comes first); equal totals share the better place's order by seat.
	 */
	public GameResult createGameResult(Player[] seats, ArrayList<RoundResult> history) {
		int n = seats.length;
		GameResult result = new GameResult();
		result.scores = totalScores(seats);
		result.rank = new int[n];
		result.roundsWon = new int[n];
		result.roundsLost = new int[n];
		for (RoundResult round : history) {
			if (!(round instanceof SuccessRound)) continue;
			SuccessRound success = (SuccessRound) round;
			for (int i = 0; i < n; i++) {
				if (success.made[i]) result.roundsWon[i]++;
				else result.roundsLost[i]++;
			}
		}
		placeSeats(result, null);
		return result;
	}

	private static void placeSeats(GameResult result, int[] teamScores) {
		int n = result.scores.length;
		for (int i = 0; i < n; i++) {
			int place = 0;
			for (int j = 0; j < n; j++) {
				if (j == i) continue;
				if (ahead(result.scores, teamScores, j, i)) place++;
			}
			result.rank[i] = place;
		}
	}

	private static boolean ahead(int[] scores, int[] teamScores, int a, int b) {
		if (teamScores != null && teamScores[a % 2] != teamScores[b % 2]) {
			return teamScores[a % 2] > teamScores[b % 2];
		}
		if (scores[a] != scores[b]) return scores[a] > scores[b];
		return a < b;
	}

	/**
	 * Settles the game under its mode: couple games are placed by team, and the rank points by
	 * place (when given) go to each seat. Each seat's place and points are kept in its data.
	 */
	public void applyGameResult(GameResult result, Player[] seats, ArrayList<RoundResult> history, ModeInfo mode, int[] rankPointsByPlace) {
		if (BolaCodes.isCouple(mode.getType())) {
			int[] teams = {result.scores[0] + result.scores[2], result.scores[1] + result.scores[3]};
			placeSeats(result, teams);
		}
		for (int i = 0; i < seats.length; i++) {
			if (rankPointsByPlace != null) result.rankPoints[i] = rankPointsByPlace[result.rank[i]];
			seats[i].putInt("place", result.rank[i]);
			seats[i].putInt("rank_points", result.rankPoints[i]);
		}
	}
}
