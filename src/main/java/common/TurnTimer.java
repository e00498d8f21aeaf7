package common;

import com.badlogic.gdx.utils.TimeUtils;

/**
 * The room's turn clock: which seat is on turn (-1 = all seats answer at once) and since when. A
 * time-up from a seat counts only once its time has run out, with a short grace for the link.
 */
public class TurnTimer {
	public static final long GRACE_MILLIS = 2000L;

	private int seat = -2;
	private long startTime;
	private int seconds;

	public void start(int seat, int seconds) {
		this.seat = seat;
		this.seconds = seconds;
		this.startTime = TimeUtils.millis();
	}

	public void stop() {
		seat = -2;
	}

	public int getSeat() {
		return seat;
	}

	public long getRemainingMillis() {
		return Math.max(0L, seconds * 1000L - TimeUtils.timeSinceMillis(startTime));
	}

	public boolean isActiveFor(int seat) {
		if (this.seat == -2) return false;
		if (this.seat != -1 && this.seat != seat) return false;
		return getRemainingMillis() <= GRACE_MILLIS;
	}
}
