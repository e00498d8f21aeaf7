package bola;

import estimation.ScoreRules;

public class ScoreCalculator {
	
	/**
	 * Scores a player from the number of tricks targeted and the number of tricks won.
	 */

	public static int
	calculateScore (int tricksTarget, int tricksWon) {
		// Every score here goes through ScoreRules with the third argument fixed to true.
		return ScoreRules.score (tricksTarget, tricksWon, true);
	}
}
