/*
 * Builds a table of integer points and float multipliers from a JSON object, then makes four-entry
 * RankPoints for a rank, ruleset and group count. loadPoints builds one key for each role index
 * from 0 to 3. It reads that key with 0 as the fallback and, for couples, scales the value by the
 * couples multiplier.
 */
package app.ranking;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import format.Formatter;
import log.Log2;

public class RankPointsTable
{
	private final ObjectMap<String, Float> multipliers; 
	private final ObjectMap<String, Integer> rankPoints;
	
	/**
	 * The magnitude is scaled and the sign put back afterwards, so rounding is symmetric. For
	 * example, -7 with multiplier 1.5 gives round(10.5) = 11, then -11.
	 */
	private int applyCoupleMultiplier(int basePoint)
	{
		final float multiplier = multipliers.get("couples", 1f);
		if (multiplier == 1f) return basePoint;
		final boolean positive = basePoint >= 0;
		final int res = MathUtils.round(Math.abs(basePoint) * multiplier);
		return positive ? res : -res;
	}
	
	public RankPointsTable(JsonValue ranks)
	{
		multipliers = new ObjectMap<>();
		rankPoints = new ObjectMap<>();
		
		// Only numeric children become points, so the nested multipliers object is skipped here.
		for (JsonValue v : ranks) if (v.isNumber())
		{
			rankPoints.put(v.name, v.asInt());
		}
		
		for (JsonValue v : ranks.get("multipliers")) if (v.isNumber())
		{
			multipliers.put(v.name, v.asFloat());
		}
	}
	
	private String roleName(int rank)
	{
		switch (rank)
		{
			case 0: return "king";
			case 1: return "sub-king";
			case 2: return "up-kooz";
			case 3: return "kooz";
			default: return "???";
		}
	}
	
	public float playerRankMultiplier(int r)
	{
		return multipliers.get("player-rank-" + r, 1f);
	}
	
	public String rankName(int r)
	{
		return Formatter.formatFloat(playerRankMultiplier(r));
	}
	
	public RankPoints loadPoints(int rank, String ruleset, int groupCount, boolean couples)
	{
		int[] result = new int[4];
		for (int i = 0; i < 4; i++)
		{
			// For example, rank 2, ruleset "classic-bola", groupCount 3 and i 0 give
			// "p2-classic-g3-king".
			final String key = String.format("p%s-%s-g%s-%s", rank, ruleset.replace("-bola", ""), groupCount, roleName(i));
			int v = rankPoints.get(key, 0);
			// A stored 0 is valid. The warning fires only when the key is absent.
			if (v == 0 && !rankPoints.containsKey(key))
				Log2.warn("Failed to find RP for key %s", key);
			if (couples) v = applyCoupleMultiplier(v);
			result[i] = v;
		}
		
		return new RankPoints(result);
	}
}
