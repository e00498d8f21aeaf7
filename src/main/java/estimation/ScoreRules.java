package estimation;

/**
 * Rank tiers: points climb through {@link #THRESHOLDS}; the tiers from {@link #GATED_TIER} up also
 * need a count of wins (kings) of {@link #WINS_PER_TIER} per tier above it.
 */
public final class ScoreRules {
	public static final int[] THRESHOLDS = {100, 300, 600, 1000, 1500, 2100, 2800, 3600, 4500};
	public static final int GATED_TIER = 5;
	public static final int WINS_PER_TIER = 5;

	private ScoreRules() {
	}

	/**
	 * The tier (0 to THRESHOLDS.length) that the points and wins reach. Capped, the tier stops at
	 * the last threshold the wins allow; uncapped, wins are not asked for.
	 */
	public static int score(int points, int wins, boolean capped) {
		int tier = 0;
		while (tier < THRESHOLDS.length && points >= THRESHOLDS[tier]) {
			int next = tier + 1;
			if (capped && next >= GATED_TIER && wins < (next - GATED_TIER + 1) * WINS_PER_TIER) break;
			tier = next;
		}
		return tier;
	}
}
