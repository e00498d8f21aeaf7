package temporal.fields;

/**
 * Framework-level interface defining read-write access to a temporal object, 
 * such as a date, time, offset or some combination of these.
 */
public abstract interface Temporal extends TemporalAccessor {
	
	/**
	 * Subtracts an amount from this object.
	 */
	public abstract Temporal minus(long amountToSubtract, TemporalUnit unit);

	/**
     * Adjusts this temporal object using the specified adjuster strategy.
     */
	public abstract Temporal withAdjuster(TemporalAdjuster adjs);

	/**
     * Adds an amount to this object.
	 * @return a non-null object, not null
	 */
	public abstract Temporal plus(long amountToAdd, TemporalUnit unit);

	/**
	 * Returns an object of the same type as this object with the specified
     * field altered.
	 */
	public abstract Temporal withField(TemporalField field, long newValue);
}
