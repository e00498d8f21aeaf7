/*
 * Holds one past winner read from JSON. tier defaults to null, while id, name, avatar and score
 * are read without defaults. Getters expose name, tier, avatar and score.
 */
package app.scores;

import com.badlogic.gdx.utils.JsonValue;

public class Winner {
  private final int id;
  private final String name;
  private final String tier;
  private final String avatar;
  private final int score;
  
  public Winner(JsonValue data) {
    id = data.getInt("id");
    name = data.getString("name");
    tier = data.getString("tier", null);
    avatar = data.getString("avatar");
    score = data.getInt("score");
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
