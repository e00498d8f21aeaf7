package media;

import com.badlogic.gdx.utils.TimeUtils;

/**
 * Whether memes and movies may be sent now: after one is sent the table waits a few seconds before
 * the next, and the meme panel's tiles stay dimmed meanwhile.
 */
public class UnlockCheck {

  private final long waitMillis;
  private long lockedUntil;

  public UnlockCheck(long waitMillis) {
    this.waitMillis = waitMillis;
  }

  public boolean isAvailable() {
    return TimeUtils.millis() >= lockedUntil;
  }

  /** Starts the wait (a meme or a movie was just sent). */
  public void lock() {
    lockedUntil = TimeUtils.millis() + waitMillis;
  }

  /** The seconds still to wait, rounded up (0 when available). */
  public int getSecondsLeft() {
    return (int) Math.max(0, (lockedUntil - TimeUtils.millis() + 999) / 1000);
  }
}
