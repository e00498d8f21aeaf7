package temporal.fields;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.temporal.ChronoField;

/**
 * Each accessor returns one shared instance, so these queries can be compared with ==.
 */
public final class TemporalQueries {
	
	/**
	 * A query for the {@code ZoneId}.
	 */
	static final TemporalQuery<ZoneId> zoneIdQuery = new TemporalQuery<ZoneId>() {
		@Override
		public ZoneId queryFrom(TemporalAccessor temporal) {
			// This only hands itself back to the temporal, so the temporal must answer it
			// directly. A temporal that calls queryFrom here would recurse without end. The same
			// applies to the chronology and precision queries.
			return temporal.query(this);
		}
	};

	/**
	 * A query for the chronology.
	 */
	static final TemporalQuery<org.threeten.bp.chrono.d_2> chronologyQuery = new TemporalQuery<org.threeten.bp.chrono.d_2>() {
		@Override
		public org.threeten.bp.chrono.d_2 queryFrom(TemporalAccessor temporal) {
			return temporal.query(this);
		}
	};

	/**
	 * A query for the {@code TemporalUnit}.
	 */
	static final TemporalQuery<TemporalUnit> precisionQuery = new TemporalQuery<TemporalUnit>() {
		@Override
		public TemporalUnit queryFrom(TemporalAccessor temporal) {
			return temporal.query(this);
		}
	};

	/**
	 * A query for the {@code ZoneId}, falling back to the {@code ZoneOffset}.
	 */
	static final TemporalQuery<ZoneId> zoneQuery = new TemporalQuery<ZoneId>() {
		@Override
		public ZoneId queryFrom(TemporalAccessor temporal) {
			// Tries the zone id first, then the offset. The result is null only when both are
			// missing.
			ZoneId zone = temporal.query(zoneIdQuery);
			// offsetQuery is declared further down, but it is only read when the query runs, after
			// class init, so the order is harmless.
			return (zone != null ? zone : temporal.query(offsetQuery));
		}
	};

	/**
	 * A query for {@code ZoneOffset} returning null if not found.
	 */
	static final TemporalQuery<ZoneOffset> offsetQuery = new TemporalQuery<ZoneOffset>() {
		@Override
		public ZoneOffset queryFrom(TemporalAccessor temporal) {
			// The offset is read in seconds; an unsupported field gives null rather than an
			// exception.
			if (temporal.isSupported(ChronoField.OFFSET_SECONDS)) {
				return ZoneOffset.ofTotalSeconds(temporal.get(ChronoField.OFFSET_SECONDS));
			}
			return null;
		}
	};

	/**
	 * A query for {@code LocalDate} returning null if not found.
	 */
	static final TemporalQuery<LocalDate> localDateQuery = new TemporalQuery<LocalDate>() {
		@Override
		public LocalDate queryFrom(TemporalAccessor temporal) {
			if (temporal.isSupported(ChronoField.EPOCH_DAY)) {
				// The date is rebuilt from the day count since the epoch, so the temporal must
				// support EPOCH_DAY.
				return LocalDate.ofEpochDay(temporal.getLong(ChronoField.EPOCH_DAY));
			}
			return null;
		}
	};

	/**
	 * A query for {@code LocalTime} returning null if not found.
	 */
	static final TemporalQuery<LocalTime> localTimeQuery = new TemporalQuery<LocalTime>() {
		@Override
		public LocalTime queryFrom(TemporalAccessor temporal) {
			// The time is rebuilt from nanoseconds since midnight; it is null if NANO_OF_DAY is
			// unsupported.
			if (temporal.isSupported(ChronoField.NANO_OF_DAY)) {
				return LocalTime.ofNanoOfDay(temporal.getLong(ChronoField.NANO_OF_DAY));
			}
			return null;
		}
	};

	//-----------------------------------------------------------------------
	/**
	 * A query for the chronology.
	 */
	public static final TemporalQuery<org.threeten.bp.chrono.d_2> chronology() {
		return chronologyQuery;
	}

	/**
	 * A query for the {@code LocalDate}.
	 */
	public static final TemporalQuery<LocalDate> localDate() {
		return localDateQuery;
	}

	/**
	 * A query for the {@code LocalTime}.
	 */
	public static final TemporalQuery<LocalTime> localTime() {
		return localTimeQuery;
	}

	/**
	 * A query for the {@code ZoneOffset}.
	 */
	public static final TemporalQuery<ZoneOffset> offset() {
		return offsetQuery;
	}

	/**
	 * A query for the {@code TemporalUnit}.
	 */
	public static final TemporalQuery<TemporalUnit> precision() {
		return precisionQuery;
	}

	/**
	 * A query for the {@code ZoneId}, falling back to the {@code ZoneOffset}.
	 */
	public static final TemporalQuery<ZoneId> zone() {
		return zoneQuery;
	}

	/**
	 * A query for the {@code ZoneId}.
	 */
	public static final TemporalQuery<ZoneId> zoneId() {
		return zoneIdQuery;
	}

	//-------------------------------------------------------------------------
	/**
	 * Private constructor since this is a utility class.
	 */
	private TemporalQueries() {
	}

}
