package replay;

import com.badlogic.gdx.utils.Array;

import config.Config;
import core.AppContext;
import feature.Feature;
import prefs.Preferences2;

/**
 * Keeps the recorded streams of the last local games, so they can be watched again: the newest
 * "replay_max" (config, default 10) are kept, the oldest dropped.
 */
public class ReplayModule extends Feature {

  private AppContext context;

  public ReplayModule() {
    super("replay");
  }

  @Override
  public void init(AppContext context) {
    this.context = context;
    context.registerService(this);
  }

  @Override
  public void setup(AppContext context) {
  }

  /** The ids of the kept replays, oldest first. */
  public Array<String> getIds() {
    String ids = context.getPreferences().getString("replay_ids", "");
    Array<String> list = new Array<>();
    for (String id : ids.split(",")) {
      if (!id.isEmpty()) list.add(id);
    }
    return list;
  }

  public void save(String gameId, String stream) {
    if (gameId.contains(",")) throw new IllegalArgumentException("A game id may not hold a comma: " + gameId);
    Preferences2 preferences = context.getPreferences();
    Array<String> ids = getIds();
    ids.removeValue(gameId, false);
    ids.add(gameId);
    preferences.putString("replay_" + gameId, stream);
    while (ids.size > Config.getInt("replay_max", 10)) {
      preferences.remove("replay_" + ids.removeIndex(0));
    }
    preferences.putString("replay_ids", String.join(",", ids));
  }

  /** The stream of the replay, or null when it is not kept. */
  public String load(String gameId) {
    return context.getPreferences().getString("replay_" + gameId, null);
  }
}
