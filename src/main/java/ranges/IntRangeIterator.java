/*
 * Yields an int arithmetic sequence from start to end inclusive; hasMore records whether end is
 * still to be returned, and next holds the value the next call returns.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
	private final int step;

	private final int end;

	private boolean hasMore;

	private int next;

	/**
	 * The range starts empty when start lies past end against the step's direction, with step 0
	 * treated like a negative step; then next is set to end, so nextInt throws.
	 */
	public IntRangeIterator(int start, int end, int step) {
		this.step = step;
		this.end = end;
		boolean more = true;
		if (step > 0) {
			more = start > end ? false : more;
		} else {
			more = start < end ? false : more;
		}
		this.hasMore = more;
		this.next = this.hasMore ? start : end;
	}

	@Override
	public int nextInt() {
		int next = this.next;
		// The sequence stops only when next equals end exactly; example: start 1, end 7, step 3
		// yields 1, 4, 7.
		if (next == this.end) {
			if (!this.hasMore) {
				throw new NoSuchElementException();
			}
			this.hasMore = false;
		} else {
			this.next = next + this.step;
		}
		return next;
	}

	@Override
	public boolean hasNext() {
		return this.hasMore;
	}
}
