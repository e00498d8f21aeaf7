/*
 * Builds a leaderboard from JSON: a total, the player's own entry, and the list of entries. The
 * list is sorted by rank and also indexed by rank in scoresByRank. playerListed records whether
 * the player's id appears in the list. renumber assigns consecutive ranks and rebuilds both the
 * index and the flag.
 */
package app.scores;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.OrderedMap;

import java.util.Comparator;

public class Leaderboard {
  private final ScoreEntry playerScore;
  private final Array<ScoreEntry> scores = new Array<>();
  private final OrderedMap<Integer, ScoreEntry> scoresByRank = new OrderedMap<>();
  private final int total;
  private boolean playerListed;
  
  public Leaderboard(JsonValue data) {
    // A JSON null total reads as 0.
    total = data.get("total").isNull() ? 0 : data.getInt("total");
    playerScore = data.get("score").isNull() ? null : new ScoreEntry(data.get("score"));
    for (JsonValue player : data.get("scores")) scores.add(new ScoreEntry(player));
    // Sorts by ascending rank before indexing, so scoresByRank keeps insertion in rank order.
    scores.sort(new Comparator<ScoreEntry>() {
      @Override
      public int compare(ScoreEntry o1, ScoreEntry o2) {
        return o1.getRank() - o2.getRank();
      }
    });
    playerListed = false;
    for (ScoreEntry score : scores) {
      if (playerScore != null && playerScore.getId() == score.getId())
        playerListed = true; 
      // If two entries share a rank, the later one replaces the earlier one in the map, so the map
      // can hold fewer entries than scores.
      scoresByRank.put(score.getRank(), score);
    }
  }
  
  /**
   * A start of 0 or less keeps the first entry's rank: ranks 4, 7, 9 become 4, 5, 6. In that case
   * at least one entry is needed, because Array.first throws on an empty array.
   */
  public void renumber(int start) {
    if (start <= 0) start = scores.first().getRank();
    for (ScoreEntry score : scores) {
      score.setRank(start);
      start++;
    }
    playerListed = false;
    scoresByRank.clear();
    for (ScoreEntry score : scores) {
      if (playerScore != null && playerScore.getId() == score.getId())
        playerListed = true; 
      scoresByRank.put(score.getRank(), score);
    }
  }
  
  public ScoreEntry getPlayerScore() {
    return playerScore;
  }

  public Array<ScoreEntry> getScores() {
    return scores;
  }

  public OrderedMap<Integer, ScoreEntry> getScoresByRank() {
    return scoresByRank;
  }

  public int getTotal() {
    return total;
  }

  public boolean isPlayerListed() {
    return playerListed;
  }
}
