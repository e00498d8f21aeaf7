// Stand-in for the platform's game service (the operating system's achievements): it records what
// the program reports.
package platform;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectIntMap;

import dg.PlatformHelper;

public class DesktopPlatformHelper implements PlatformHelper {

  public final Array<String> unlocked = new Array<>();
  public final ObjectIntMap<String> progress = new ObjectIntMap<>();

  @Override
  public void unlockAchievement(String id) {
    unlocked.add(id);
  }

  @Override
  public void setAchievementProgress(String id, int count, int goal) {
    progress.put(id, count);
  }
}
