/*
 * Publishes the random-range helpers as public static methods, each forwarding its arguments
 * unchanged to the same-named static method of RandomRangesBase and returning that result with no
 * checks of its own.
 */
package ranges;

import kotlin.random.Random;

public final class RandomRangesKt extends RandomRangesBase {
	public static int randomInt(int from, int until) {
		return RandomRangesBase.randomInt(from, until);
	}

	public static long randomLong(long from, long until) {
		return RandomRangesBase.randomLong(from, until);
	}

	public static int randomIntAtLeast(int from, int until) {
		return RandomRangesBase.randomIntAtLeast(from, until);
	}

	public static long randomLongAtLeast(long from, long until) {
		return RandomRangesBase.randomLongAtLeast(from, until);
	}

	public static int randomIntInRange(int from, int until, int step) {
		return RandomRangesBase.randomIntInRange(from, until, step);
	}

	public static long randomLongInRange(long from, long until, long step) {
		return RandomRangesBase.randomLongInRange(from, until, step);
	}

	/**
	 * Returns an IntRange, while randomIntSequence returns an IntProgression; both come from the
	 * base unchanged.
	 */
	public static IntRange randomIntProgression(int from, int until) {
		return RandomRangesBase.randomIntProgression(from, until);
	}

	/**
	 * This is the only forward that passes an explicit kotlin.random.Random through to the base.
	 */
	public static int randomFromProgression(IntProgression range, Random random) {
		return RandomRangesBase.randomFromProgression(range, random);
	}

	public static IntProgression randomIntSequence(int from, int until) {
		return RandomRangesBase.randomIntSequence(from, until);
	}
}
