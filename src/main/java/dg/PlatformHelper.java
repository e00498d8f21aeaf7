package dg;

/**
 * The platform's game service (achievements shown by the operating system's game centre).
 */
public interface PlatformHelper {

  /** Reports an achievement as unlocked. */
  void unlockAchievement(String id);

  /** Reports progress on a counted achievement: its count is now {@code count} of {@code goal}. */
  void setAchievementProgress(String id, int count, int goal);
}
