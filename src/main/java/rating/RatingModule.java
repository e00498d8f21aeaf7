package rating;

import config.Config;
import core.AppContext;
import feature.Feature;
import platform.StoreReview;
import prefs.Preferences2;

/**
 * Asks the player once to rate the program in its store, at the start that reaches the configured
 * number of starts ("rating_min_launches").
 */
public class RatingModule extends Feature {

  private final StoreReview review = new StoreReview();

  public RatingModule() {
    super("rating");
  }

  @Override
  public void init(AppContext context) {
  }

  @Override
  public void setup(AppContext context) {
    Preferences2 preferences = context.getPreferences();
    int launches = preferences.getInteger("rating_launches", 0) + 1;
    preferences.putInteger("rating_launches", launches);
    if (!preferences.getBoolean("rating_asked", false) && launches >= Config.getInt("rating_min_launches", 5)) {
      preferences.putBoolean("rating_asked", true);
      review.requestReview();
    }
  }

  public StoreReview getReview() {
    return review;
  }
}
