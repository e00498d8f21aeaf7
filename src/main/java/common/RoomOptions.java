package common;

/**
 * How a room is opened besides its mode: when a scheduled (ranked) game starts, sent to the seats
 * that join before it.
 */
public class RoomOptions {
	private long startTime;

	public RoomOptions() {
	}

	public RoomOptions(long startTime) {
		this.startTime = startTime;
	}

	public long getStartTime() {
		return startTime;
	}
}
