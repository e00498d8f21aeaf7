/*
 * Subscribes to the event bus during setup, not init, so no games count before setup runs. Each
 * "lan_game_complete" event then bumps all three games-played achievement counters at once.
 */
package progress;

import achievements.AchievementTracker;
import core.AppContext;
import events.EventData;
import events.EventListener;
import feature.Feature;

/**
 * Counts the games the player finishes towards the games-played achievements.
 */
public class ProgressModule extends Feature {

  public ProgressModule() {
    super("progress");
  }

  @Override
  public void init(AppContext context) {
  }

  @Override
  public void setup(final AppContext context) {
    context.getEventBus().subscribe("ProgressModule", new EventListener() {
      @Override
      public void onEvent(EventData data) {
        AchievementTracker achievements = context.getAchievements();
        // The tracker is fetched on every event, so one set after setup still counts; if there is
        // none, the event is dropped.
        if (achievements != null) achievements.increment("games_1", "games_2", "games_3");
      }
    }, "lan_game_complete");
  }
}
