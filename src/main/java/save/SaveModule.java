package save;

import com.badlogic.gdx.Gdx;

import core.AppContext;
import feature.Feature;
import prefs.Preferences2;

/**
 * Opens the saved preferences under the program's storage name, before any other module starts,
 * and records whether a local (offline or LAN) game was saved when the program last stopped
 * ("local_stack_running"), which the profile module reads.
 */
public class SaveModule extends Feature {

  private final String name;

  public SaveModule(String name) {
    super("save");
    this.name = name;
  }

  @Override
  public void init(AppContext context) {
    Preferences2 preferences = new Preferences2(Gdx.app.getPreferences(name));
    context.setPreferences(preferences);
    preferences.putBoolean("local_stack_running",
        preferences.contains("offline_game") || preferences.contains("lan_game"));
  }

  @Override
  public void setup(AppContext context) {
  }

  /** The preferences open first: every other module may read them. */
  @Override
  public int getPriority() {
    return -100;
  }
}
