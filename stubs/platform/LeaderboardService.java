// Stand-in for the platform's leaderboards (the operating system's game centre): it records the
// scores submitted, by board.
package platform;

import com.badlogic.gdx.utils.ObjectMap;

public class LeaderboardService {

  public final ObjectMap<String, Long> scores = new ObjectMap<>();

  public void submitScore(String board, long score) {
    scores.put(board, score);
  }
}
