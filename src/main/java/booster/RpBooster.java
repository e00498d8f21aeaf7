package booster;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * A rank points booster the player holds: the factor applied to rank points won and when it
 * runs out. JSON keys: "multiplier" (default 1) and "expires_at" in seconds (default 0, expired).
 */
public class RpBooster {
  private final float multiplier;
  private final long expiresAt;

  public RpBooster(JsonValue json) {
    multiplier = json.getFloat("multiplier", 1f);
    expiresAt = json.getLong("expires_at", 0L) * 1000L;
  }

  public float getMultiplier() {
    return multiplier;
  }

  /** Time of expiry in milliseconds. */
  public long getExpiresAt() {
    return expiresAt;
  }

  public boolean isActive() {
    return expiresAt > TimeUtils.millis();
  }
}
