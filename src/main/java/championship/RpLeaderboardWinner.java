/*
 * Parses one leaderboard winner from JSON into read-only fields.
 */
package championship;

import com.badlogic.gdx.utils.JsonValue;

public class RpLeaderboardWinner {

  private final String name;

  private final String tier;

  private final String avatar;

  private final int score;

  public RpLeaderboardWinner(JsonValue json) {
    // All four keys are required here, unlike ChampionshipWinner where tier may be absent; a
    // missing key makes libGDX throw.
    name = json.getString("name");
    tier = json.getString("tier");
    avatar = json.getString("avatar");
    score = json.getInt("score");
  }

  public String getAvatar() {
    return avatar;
  }

  public String getName() {
    return name;
  }

  public int getScore() {
    return score;
  }

  public String getTier() {
    return tier;
  }
}
