package achievements;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

import core.AppContext;
import dg.PlatformHelper;
import prefs.Preferences2;

/**
 * Counts the player's deeds and unlocks the achievements they reach. Counts and unlocks are saved
 * in the preferences under the tracker's name and reported to the platform's game service.
 */
public abstract class AchievementTracker {

  /** The achievements of the game, by id. */
  public static class Registry {
    private final OrderedMap<String, Achievement> byId = new OrderedMap<>();

    public Achievement find(String id) {
      return byId.get(id);
    }

    public Array<Achievement> all() {
      return byId.values().toArray();
    }
  }

  protected final Registry registry = new Registry();
  protected final AppContext context;
  protected final PlatformHelper platform;
  private final Preferences2 preferences;
  private final String name;

  protected AchievementTracker(AppContext context, PlatformHelper platform, String name) {
    this.context = context;
    this.platform = platform;
    this.preferences = context.getPreferences();
    this.name = name;
    registerAll();
  }

  /** The achievements to list, in their order; a tiered deed shows its next tier. */
  public abstract Array<Achievement> getAchievements();

  /** Registers every achievement of the game. */
  protected abstract void registerAll();

  protected void register(Achievement achievement) {
    if (registry.byId.containsKey(achievement.getId())) {
      throw new IllegalArgumentException("Achievement " + achievement.getId() + " registered twice");
    }
    registry.byId.put(achievement.getId(), achievement);
  }

  private String key(Achievement achievement, String what) {
    return name + "_achievement_" + achievement.getId() + "_" + what;
  }

  public boolean isUnlocked(Achievement achievement) {
    return preferences.getBoolean(key(achievement, "unlocked"), false);
  }

  public int getCount(Achievement achievement) {
    return preferences.getInteger(key(achievement, "count"), 0);
  }

  /** Unlocks the achievement once; {@code report} also tells the platform's game service. */
  public void unlock(Achievement achievement, boolean report) {
    if (isUnlocked(achievement)) return;
    preferences.putInteger(key(achievement, "count"), achievement.getGoal());
    preferences.putBoolean(key(achievement, "unlocked"), true);
    if (report && platform != null) platform.unlockAchievement(achievement.getId());
  }

  /** Unlocks the achievement of that id; an unknown id is an error. */
  public void unlock(String id) {
    unlock(require(id), true);
  }

  /**
   * Counts the deed once more for each achievement named (each id once, however often it is
   * given); those that reach their goal unlock.
   */
  public void increment(String... ids) {
    ObjectMap<String, Boolean> seen = new ObjectMap<>();
    for (String id : ids) {
      if (seen.containsKey(id)) continue;
      seen.put(id, true);
      Achievement achievement = require(id);
      if (isUnlocked(achievement)) continue;
      int count = getCount(achievement) + 1;
      if (count >= achievement.getGoal()) {
        unlock(achievement, true);
      } else {
        preferences.putInteger(key(achievement, "count"), count);
        if (platform != null) platform.setAchievementProgress(id, count, achievement.getGoal());
      }
    }
  }

  /**
   * Of the tiers of one deed, lowest first, the first one still locked; the highest when all are
   * unlocked. An id missing from the registry gives null.
   */
  protected Achievement findTiered(String... ids) {
    Achievement last = null;
    for (String id : ids) {
      last = registry.find(id);
      if (last == null || !isUnlocked(last)) return last;
    }
    return last;
  }

  private Achievement require(String id) {
    Achievement achievement = registry.find(id);
    if (achievement == null) throw new IllegalArgumentException("No achievement " + id);
    return achievement;
  }
}
