package debug;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import config.Config;
import core.AppContext;
import feature.Feature;

/**
 * Sets how much the program logs: everything when the config key "debug" is true, otherwise
 * information and errors.
 */
public class DebugModule extends Feature {

  public DebugModule() {
    super("debug");
  }

  @Override
  public void init(AppContext context) {
    Gdx.app.setLogLevel(Config.getBoolean("debug", false) ? Application.LOG_DEBUG : Application.LOG_INFO);
  }

  @Override
  public void setup(AppContext context) {
  }
}
