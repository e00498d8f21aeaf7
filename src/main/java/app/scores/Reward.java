/*
 * Holds the xp and coins values read from one reward JSON object; both keys are read without
 * defaults.
 */
package app.scores;

import com.badlogic.gdx.utils.JsonValue;

public class Reward {
  private final int xp, coins;

  public Reward(JsonValue data) {
    this.xp = data.getInt("xp");
    this.coins = data.getInt("coins");
  }

  public int getCoins() {
    return coins;
  }

  public int getXp() {
    return xp;
  }
}
