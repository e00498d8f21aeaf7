/*
 * Defines the application context for the estimation game: the constructor hands Game.ESTIMATION,
 * the value 900 and a fresh GameConfig up to AppContext, and registerModules supplies the game's
 * features by adding twenty-one newly built module instances to the registry.
 */
package estimation.app;

import com.melbeno.pocket.Game;

import app.achievements.AchievementsTracker;
import ads.AdsModule;
import analytics.AnalyticsModule;
import app.auth.AuthFeature;
import config.GameConfig;
import connection.ConnectionModule;
import core.AppContext;
import debug.DebugModule;
import feature.ModuleRegistry;
import items.ItemModule;
import app.layout.LayoutModule;
import leaderboard.LeaderboardModule;
import localization.LocalizationModule;
import notification.PushNotificationTask;
import app.profile.ProfileScreen;
import progress.ProgressModule;
import rating.RatingModule;
import replay.ReplayModule;
import save.SaveModule;
import share.ShareModule;
import social.SocialModule;
import sound.SoundModule;
import store.PurchaseModule;
import tutorial.TutorialModule;

public class EstimationGame extends AppContext {

  public EstimationGame() {
    // The constructor keeps no state of its own; everything it sets is passed to AppContext.
    super(Game.ESTIMATION, 900, new GameConfig());
  }

  @Override
  protected void registerModules(ModuleRegistry registry) {
    registry.add(new ProgressModule());
    registry.add(new SoundModule());
    // PurchaseModule's setup casts the context it receives to EstimationGame, so it can only be
    // registered from this class or a subclass; any other AppContext makes that setup throw
    // ClassCastException.
    registry.add(new PurchaseModule());
    registry.add(new RatingModule());
    registry.add(new AdsModule());
    registry.add(new SocialModule());
    registry.add(new LeaderboardModule());
    registry.add(new ShareModule());
    registry.add(new TutorialModule());
    registry.add(new SaveModule("pocket-estimation-v8"));
    registry.add(new AchievementsTracker());
    registry.add(new AuthFeature());
    registry.add(new ProfileScreen());
    registry.add(new ReplayModule());
    registry.add(new ItemModule());
    registry.add(new DebugModule());
    registry.add(new LocalizationModule());
    registry.add(new AnalyticsModule());
    registry.add(new LayoutModule());
    registry.add(new ConnectionModule());
    registry.add(new PushNotificationTask());
  }
}
