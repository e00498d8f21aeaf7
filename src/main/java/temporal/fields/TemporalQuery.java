package temporal.fields;

/**
 * A strategy that reads something from a temporal object.
 */
public abstract interface TemporalQuery<R> {

	/**
	 * Reads the answer from the temporal; may give null when it has none.
	 */
	public abstract R queryFrom(TemporalAccessor temporal);
}
