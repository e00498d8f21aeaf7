package temporal.fields;

import org.threeten.bp.temporal.ValueRange;

/**
 * Framework-level interface defining read-only access to a temporal object, such as a date, time, offset or some combination of these.
 */
public abstract interface TemporalAccessor {

	/**
	 * Checks if this date-time can be queried for the specified field.
	 */
	public abstract boolean isSupported(TemporalField field);

	/**
	 * Gets the value of the specified field from this date-time as a long.
	 */
	public abstract long getLong(TemporalField field);
	
	/**
	 * Gets the range of valid values for the specified field.
	 */
	public abstract ValueRange range(TemporalField fields);
	
	/**
	 * Gets the value of the specified field from this date-time as an int.
	 */
	public abstract int get(TemporalField field);
	
	/**
	 * Queries this date-time using the specified query.
	 * This queries this date-time using the specified query strategy object. 
	 */
	public abstract <R> R query(TemporalQuery<R> query);
}
