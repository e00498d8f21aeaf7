package tutorial;

import core.AppContext;
import feature.Feature;

/**
 * The tutorial's opener (open), which also remembers whether the player has opened the tutorial
 * ("tutorial_seen").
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

  /** Shows the tutorial over the current screen, at the first page of a chain (see TutorialPage). */
  public void open(int page) {
    context.getNavigator().push(new TutorialPage(page));
    markSeen();
  }
}
