/*
 * One score row parsed from JSON. id, name and score are read without defaults. rank and xp
 * default to 0, tier and avatar to null, and online_stats becomes LevelSettings only when the key
 * exists. rank is the only field that can change, through setRank, which Leaderboard.renumber and
 * ScoreRound use.
 */
package app.scores;

import com.badlogic.gdx.utils.JsonValue;

import profiles.LevelSettings;

public class ScoreEntry {
  private final int id;
  private final String name;
  private final String tier;
  private final String avatar;
  private final int score;
  private int rank;
  private final int xp;
  private final LevelSettings onlineStats;
  
  public ScoreEntry(JsonValue data) {
    id = data.getInt("id");
    name = data.getString("name");
    score = data.getInt("score");
    // A missing rank reads as 0 until a caller assigns one.
    rank = data.getInt("rank", 0);
    xp = data.getInt("xp", 0);
    tier = data.getString("tier", null);
    avatar = data.getString("avatar", null);
    onlineStats = data.has("online_stats") ? new LevelSettings(data.get("online_stats")) : null;
  }

  public String getAvatar() {
    return avatar;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }
  
  public LevelSettings getOnlineStats() {
    return onlineStats;
  }

  public int getRank() {
    return rank;
  }

  public int getScore() {
    return score;
  }

  public String getTier() {
    return tier;
  }

  public int getXp() {
    return xp;
  }
  
  public void setRank(int rank) {
    this.rank = rank;
  }
}
