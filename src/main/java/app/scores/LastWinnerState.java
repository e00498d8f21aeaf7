/*
 * Reads "time_left" and an optional "last_winner" object from JSON; a JSON null for last_winner
 * leaves getLastWinner returning null.
 */
package app.scores;

import com.badlogic.gdx.utils.JsonValue;

public class LastWinnerState {
  
  private final Winner lastWinner;
  private final long timeLeft;
  
  public LastWinnerState(JsonValue data) {
    timeLeft = data.getLong("time_left");
    lastWinner = data.get("last_winner").isNull() ? null : new Winner(data.get("last_winner"));
  }

  public Winner getLastWinner() {
    return lastWinner;
  }

  public long getTimeLeft() {
    return timeLeft;
  }
}
