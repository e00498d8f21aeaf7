/*
 * A unit that reports if it is date-based and adds amounts to a temporal.
 */
package temporal.fields;

public abstract interface TemporalUnit {

	public abstract boolean isDateBased();

	public abstract <R extends Temporal> R addTo(R temporal, long amount);
}
