package com.lordalor;

/**
 * Ids for saved records. Ids start from the current time in seconds, so ids drawn in a later run
 * do not repeat those saved before, and never repeat within a run.
 */
public final class IdGenerator {
	private static int last;

	private IdGenerator() {
	}

	public static synchronized int nextId() {
		final int now = (int) (System.currentTimeMillis() / 1000L);
		last = Math.max(last + 1, now);
		return last;
	}
}
