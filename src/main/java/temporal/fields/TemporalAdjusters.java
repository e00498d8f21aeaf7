/*
 * Builds adjusters that move a temporal to a given day of the week, forward for nextOrSame and
 * backward for previousOrSame. Each factory creates a DayOfWeekAdjuster that holds the target's
 * ISO day number and a mode. adjustInto reads the temporal's DAY_OF_WEEK and shifts it by whole
 * days with plus or minus.
 */
package temporal.fields;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.ChronoUnit;

import util.Preconditions;

public final class TemporalAdjusters {

	/**
	 * Mode 0 moves forward and mode 1 moves backward to the day of week;
	 * both keep a date that already falls on it.
	 */
	private static final class DayOfWeekAdjuster implements TemporalAdjuster {

		/**
		 * ISO day number of the target, from DayOfWeek.getValue, 1 for Monday to 7 for Sunday.
		 */
		private final int dayValue;
		private final int mode;

		@Override
		public Temporal adjustInto(Temporal t) {
			int calDow = t.get(ChronoField.DAY_OF_WEEK);
			// The same-day shortcut applies only to modes below 2; both factories pass 0 or 1.
			if (mode < 2 && calDow == dayValue) {
				return t;  // matches
			}
			boolean isNext = (mode & 1) == 0;
			
			if (isNext) {
				// Once the same-day case has returned, days is never 0, so the step is 1 to 6:
				// from Wednesday (3) to next Monday (1), days is 2 and the date moves 7 - 2 = 5
				// days forward; to Friday (5), days is -2 and it moves 2.
				int days = calDow - dayValue;
				return t.plus(days >= 0 ? 7 - days : -days, ChronoUnit.DAYS);
			} else {
				// Mirror of the forward case: from Wednesday (3) back to Monday (1), days is -2,
				// so the date moves 2 back; back to Friday (5), days is 2, so it moves 7 - 2 = 5
				// back.
				int days = dayValue - calDow;
				return t.minus(days >= 0 ? 7 - days : -days, ChronoUnit.DAYS);
			}
		}

		private DayOfWeekAdjuster(int mode, DayOfWeek dayOfWeek) {
			Preconditions.checkNotNull(dayOfWeek, "dayOfWeek");
			this.mode = mode;
			this.dayValue = dayOfWeek.getValue();
		}
	}

	public static TemporalAdjuster previousOrSame(DayOfWeek dayOfWeek) {
		return new DayOfWeekAdjuster(1, dayOfWeek);
	}

	public static TemporalAdjuster nextOrSame(DayOfWeek dayOfWeek) {
		return new DayOfWeekAdjuster(0, dayOfWeek);
	}
}
