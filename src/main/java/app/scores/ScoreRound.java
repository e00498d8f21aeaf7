/*
 * Parses one scoring round: an absolute end time, three rewards for the top places, the player's
 * own entry, and a ranked list of entries. Ranks come from each entry's position in the JSON list,
 * starting at 1, and replace any rank the JSON carried.
 */
package app.scores;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;

public class ScoreRound {
  private final ScoreEntry playerScore;
  private final Array<ScoreEntry> scores = new Array<>();
  private final Array<Reward> rewards = new Array<>();
  private final long endTime;
  
  public ScoreRound(JsonValue data) {
    // Turns the remaining seconds into an absolute time in milliseconds; for example, time_left 90
    // gives now + 90 000.
    endTime = TimeUtils.millis() + 1000L * data.getLong("time_left");
    
    JsonValue rewards = data.get("rewards");
    // Reads exactly the first three reward objects, for ranks 1, 2 and 3.
    for (int i=0; i < 3; i++)
      this.rewards.add(new Reward(rewards.get(i)));
    playerScore = data.get("score").isNull() ? null : new ScoreEntry(data.get("score"));
    int rank = 1;
    for (JsonValue score : data.get("scores")) {
      ScoreEntry entry = new ScoreEntry(score);
      // Overwrites the rank parsed from JSON with the position in the list.
      entry.setRank(rank++);
      scores.add(entry);
    }
  }

  public long getEndTime() {
    return endTime;
  }
  
  public ScoreEntry getPlayerScore() {
    return playerScore;
  }
  
  public Reward getReward(int rank) {
    // Clamps the index to 0..2: rank 1 or lower gets the first reward, and rank 7 gets the third.
    return rewards.get(MathUtils.clamp(rank - 1, 0, 2));
  }
  
  public Array<ScoreEntry> getScores() {
    return scores;
  }
}
