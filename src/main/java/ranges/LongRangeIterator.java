/*
 * Long counterpart of IntRangeIterator with the same rules: end is inclusive and must be reached
 * exactly, and a range lying against the step's direction starts empty.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongRangeIterator extends LongIterator {
	private final long step;

	private final long end;

	private boolean hasMore;

	private long next;

	public LongRangeIterator(long start, long end, long step) {
		this.step = step;
		this.end = end;
		boolean more = true;
		if (step > 0L) {
			more = start > end ? false : more;
		} else {
			more = start < end ? false : more;
		}
		this.hasMore = more;
		this.next = this.hasMore ? start : end;
	}

	@Override
	public long nextLong() {
		long next = this.next;
		// Example: start 10, end 4, step -3 returns 10, 7, 4; a further call throws
		// NoSuchElementException.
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
