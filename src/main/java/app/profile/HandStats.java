/*
 * Wraps an array of card codes and tallies it lazily on the first query: suit counts, group
 * counts, bonus matches and non-couple cards. Every public getter calls analyze first. The ratio
 * getters divide one count by the total and round the result to two decimals.
 */
package app.profile;

import bola.BolaCodes;
import profiles.RecordList;

public class HandStats extends RecordList {

	private boolean analyzed;
	
	private int total;
	
	private int matches;
	
	private int[] suitCounts;
	
	private int[] groupCounts;
	
	private int misses;
	
	public HandStats(int[] data) {
		super(data);
	}

	/**
	 * Runs only once, because later calls see analyzed is true. Each code needs at least four
	 * digits, and its fourth digit must be a suit from 0 to 3.
	 */
	private void analyze() {
		if(analyzed)
			return;
		analyzed = true;
		final int[] cards = records;
		total = cards.length;
		matches = 0;
		misses = 0;
		groupCounts = new int[3];
		suitCounts = new int[4];
		for(int code: cards) {
			// the first three digits hold the value, the fourth the suit
			final int value = Integer.parseInt(Integer.toString(code).substring(0,3));
			final int suit = Integer.parseInt(Integer.toString(code).substring(3,4));
			// singles
			if(!BolaCodes.isCouple(value))
				misses++; 
			// suit
			suitCounts[suit]++;
			if(BolaCodes.hasBonusFlag(value))
				matches++;
			// lengths
			final String length = BolaCodes.lengthName(value);
			final int lengthCode = BolaCodes.lengthCode(length);
			// The length code must be 1 to 3, or the index falls outside groupCounts.
			groupCounts[lengthCode-1]++;
		}
	}

	@Override
	public int size() {
		analyze();
		return total;
	}
	
	@Override
	public boolean isEmpty() {
		analyze();
		return total == 0;
	}
	
	public float getMatchRatio() {
		analyze();
		// For example, 3 matches out of 8 cards gives 0.375, which becomes 37.5 and rounds to 38,
		// so the result is 0.38. An empty list gives 0, because Math.round turns NaN into 0.
		return Math.round(((float)matches / (float)total) * 100) /100f;
	}
	
	public float getGroupRatio(int code) {
		analyze();
		// Group codes start at 1, so they are shifted to a zero-based index.
		final int key = code-1;
		return Math.round(((float)groupCounts[key] / (float)total) * 100) /100f;
	}
	
	public float getSuitRatio(int suit) {
		analyze();
		return Math.round(((float)suitCounts[suit] / (float)total) * 100) /100f;
	}
	
	public float getMissRatio() {
		analyze();
		return Math.round(((float)misses / (float)total) * 100) /100f;
	}
}
