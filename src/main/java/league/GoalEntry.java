/*
 * Reads one season goal from JSON: "target" and "reward_coins" must be present, "complete" falls
 * back to false when absent, and all three are fixed after construction.
 */
package league;

import com.badlogic.gdx.utils.JsonValue;

public class GoalEntry {
  private final int target;
  private final int rewardCoins;
  private final boolean complete;

  public GoalEntry(JsonValue json) {
    target = json.getInt("target");
    rewardCoins = json.getInt("reward_coins");
    complete = json.getBoolean("complete", false);
  }

  public int getRewardCoins() {
    return rewardCoins;
  }

  public int getTarget() {
    return target;
  }

  public boolean isComplete() {
    return complete;
  }
}
