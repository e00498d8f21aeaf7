package leaderboard;

import core.AppContext;
import feature.Feature;
import platform.LeaderboardService;

/**
 * Submits the player's scores to the platform's leaderboards; a score lower than the best one
 * already submitted to a board is not sent again.
 */
public class LeaderboardModule extends Feature {

  private final LeaderboardService service = new LeaderboardService();
  private AppContext context;

  public LeaderboardModule() {
    super("leaderboard");
  }

  @Override
  public void init(AppContext context) {
    this.context = context;
    context.registerService(this);
  }

  @Override
  public void setup(AppContext context) {
  }

  public void submitScore(String board, long score) {
    String key = "leaderboard_best_" + board;
    if (context.getPreferences().contains(key) && context.getPreferences().getLong(key) >= score) return;
    context.getPreferences().putLong(key, score);
    service.submitScore(board, score);
  }

  public LeaderboardService getService() {
    return service;
  }
}
