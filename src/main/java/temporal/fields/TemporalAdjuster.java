package temporal.fields;

/**
 * Adjusts the specified temporal object using a date rule.
 */
public abstract interface TemporalAdjuster {

	/**
	 * Adjusts the specified temporal object according to this adjuster's rule.
	 */
	public abstract Temporal adjustInto(Temporal dateTime);
}
