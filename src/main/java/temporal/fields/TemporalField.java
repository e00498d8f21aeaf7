/*
 * A field of a temporal object: date- or time-based, with a general or per-temporal value range,
 * readable from and writable into a temporal.
 */
package temporal.fields;

import org.threeten.bp.temporal.ValueRange;

public abstract interface TemporalField {

	public abstract boolean isDateBased();

	public abstract boolean isSupportedBy(TemporalAccessor temporal);
	
	public abstract <R extends Temporal> R adjustInto(R temporal, long newValue);
	
	public abstract ValueRange rangeRefinedBy(TemporalAccessor temporal);
	
	public abstract ValueRange range();
	
	public abstract boolean isTimeBased();
	
	public abstract long getFrom(TemporalAccessor temporal);
}
