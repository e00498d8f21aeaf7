package tutorial;

import core.AppContext;
import feature.Feature;

/**
 * Remembers whether the player has gone through the tutorial ("tutorial_seen").
 */
public class TutorialModule extends Feature {

  private AppContext context;

  public TutorialModule() {
    super("tutorial");
  }

  @Override
  public void init(AppContext context) {
    this.context = context;
    context.registerService(this);
  }

  @Override
  public void setup(AppContext context) {
  }

  public boolean isSeen() {
    return context.getPreferences().getBoolean("tutorial_seen", false);
  }

  public void markSeen() {
    context.getPreferences().putBoolean("tutorial_seen", true);
  }
}
