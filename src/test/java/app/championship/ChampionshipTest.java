package app.championship;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.JsonReader;

import app.buttons.IconButton;
import app.profile.ProfileSession;
import callback.ResultCallback;
import championship.PlayerStateCache;
import app.dialog.CautionDialog;
import app.home.HomeScreen;
import app.info.FinishedPanel;
import app.leaderboard.Leaderboard;
import app.next.NextRoundPanel;
import app.preview.PreviewBoard;
import app.rules.RulesPanel;
import estimation.app.EstimationGame;
import estimation.app.TestApp;
import homepanels.TimedOfferPanel;
import i18n.Strings;
import server.StandInServer;

/** The championship screens from the home screen's panel, against the server stand-in. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ChampionshipTest {

  /**
   * As a static registered extension, the app and its server start once for the whole class, and
   * all four tests share them.
   */
  @RegisterExtension
  static final TestApp app = new TestApp().withServer();
  static final EstimationGame game = app.game;
  /**
   * Set at sign-in, then replaced in the third test after a fresh login.
   */
  static String token;

  @BeforeAll
  static void signIn() throws Exception {
    token = app.signIn("Nadia");
  }

  @Test
  @Order(1)
  void theHomePanelOpensTheCurrentChampionshipWhoseLeaderboardOrdersTheResultsSent() throws Exception {
    // The scores give one player 120 in a single game, the signed-in player 50, and a guest 40
    // twice. The totals of 120, 80 and 50 yield the expected order, with the guest second.
    post("/championship/results", login("Omar"), "{\"score\": 120}");
    post("/championship/results", token, "{\"score\": 50}");
    // A guest login returns its own token in the JSON reply.
    String guest = new JsonReader().parse(post("/login", null, "{\"guest\": true}")).getString("token");
    post("/championship/results", guest, "{\"score\": 40}");
    post("/championship/results", guest, "{\"score\": 40}");
    // The profile load brought the open entry to the home screen's panel.
    String closes = Strings.get("entry-closes-in", "");
    // A lookup that throws while the screen is still changing counts as false, so the wait simply
    // tries again.
    waitFor(() -> {
      try {
        return onAppThread(() -> texts(find((Group) game.getScreen(), TimedOfferPanel.class).get(0))).stream().anyMatch(t -> t.startsWith(closes));
      } catch (Exception e) {
        return false;
      }
    });
    run(() -> {
      click(find((Group) game.getScreen(), TimedOfferPanel.class).get(0));
    });
    ChampionshipScreen screen = (ChampionshipScreen) game.getScreen();
    assertEquals(1, screen.getChampionshipId());
    waitFor(() -> shows(Leaderboard.class));
    List<String> rows = onAppThread(() -> texts(find(screen, Leaderboard.class).get(0)));
    assertTrue(shows(RulesPanel.class));
    // names reduces the rows to player names, so the order is checked apart from the scores.
    assertEquals(List.of("Omar", "Guest", "Nadia"), names(rows));
    // 80 over 2 games is the guest's two results of 40.
    assertTrue(rows.contains(Strings.get("championship-score-games", 80, 2)), rows.toString());
    // Goes back home so the next ordered test starts there.
    run(() -> {
      game.getNavigator().back();
    });
  }

  @Test
  @Order(2)
  void aFailedLoadShowsTheErrorViewWhoseRetryLoadsAgain() throws Exception {
    int port = app.server.getHttpPort();
    app.server.stop();
    run(() -> {
      game.getNavigator().push(new ChampionshipScreen(1));
    });
    waitFor(() -> shows(IconButton.class));
    assertFalse(shows(Leaderboard.class));
    app.server = new StandInServer(port, 0);
    app.server.start();
    run(() -> {
      // The first icon button found on the error view is the retry.
      click(find((Group) game.getScreen(), IconButton.class).get(0));
    });
    waitFor(() -> shows(Leaderboard.class));
    // The new stand-in has no previous championship: back to the home screen with a caution.
    run(() -> {
      game.getNavigator().back();
      game.getNavigator().push(new ChampionshipScreen(0));
    });
    // Both must hold: the screen has returned home and the caution is over it.
    waitFor(() -> game.getScreen() instanceof HomeScreen && shows(CautionDialog.class));
    assertEquals(Strings.get("championship-not-available"),
        onAppThread(() -> find((Group) game.getScreen(), CautionDialog.class).get(0).getText()));
  }

  @Test
  @Order(3)
  void aClosedChampionshipWithANextOneRedirectsToTheNextWhichSyncsTheProfile() throws Exception {
    // A fresh login gives a new token, which is saved before the profile is initialised again with
    // it.
    token = login("Nadia");
    // Recorded so the wait can tell when the profile has loaded again.
    long before = game.getProfile().getLastLoadTime();
    run(() -> {
      game.getPreferences().putString("token", token);
      game.getProfile().initialize();
    });
    waitFor(() -> game.getProfile().getLastLoadTime() > before);
    long loaded = game.getProfile().getLastLoadTime();
    // The short pause makes the close come strictly after the recorded load time, which the later
    // check relies on.
    Thread.sleep(5);
    app.server.closeChampionship();
    run(() -> {
      game.getNavigator().push(new ChampionshipScreen(1));
    });
    waitFor(() -> game.getScreen() instanceof ChampionshipScreen && ((ChampionshipScreen) game.getScreen()).getChampionshipId() == 2
        && shows(PreviewBoard.class) && shows(NextRoundPanel.class));
    // The championship finished after the profile loaded: the profile loads again.
    waitFor(() -> game.getProfile().getLastLoadTime() > loaded);
    // The closed one is now the previous championship, finished.
    run(() -> {
      game.getNavigator().back();
      game.getNavigator().push(new ChampionshipScreen(0));
    });
    waitFor(() -> shows(FinishedPanel.class) && shows(Leaderboard.class));
    run(() -> {
      game.getNavigator().back();
    });
  }

  @Test
  @Order(4)
  void theStateCacheRefreshesTheProfileAtMostOnceInTenSecondsAndFallsBackToThePreferences() throws Exception {
    // A one-element array lets the anonymous subclass count calls from inside.
    int[] refreshes = {0};
    // This profile claims to be logged in, but every refresh fails. Only the cache's own
    // throttling and fallback are exercised.
    ProfileSession profile = new ProfileSession(game, false) {
      @Override
      public boolean isLoggedIn() {
        return true;
      }

      @Override
      public void refreshProfile(ResultCallback callback, boolean silent) {
        refreshes[0]++;
        callback.onFailure(new Exception("Remote response 503"));
      }
    };
    run(() -> {
      PlayerStateCache cache = new PlayerStateCache(game, profile);
      cache.update();
      // The second update falls within ten seconds of the first, so the count stays at 1.
      cache.update();
      assertEquals(1, refreshes[0]);
      // After clearing the streak, the next update refreshes again despite the interval.
      cache.clearStreak();
      cache.update();
      assertEquals(2, refreshes[0]);
      cache.updateFrom(new JsonReader().parse("{\"streak\": {\"days\": [], \"goals\": []}, \"rp_leaderboard_winner\": null,"
          + "\"rp_booster\": null, \"championship_winner\": {\"name\": \"Omar\", \"avatar\": null, \"score\": 120}}"));
      // A new cache reads the winner back, so updateFrom must have stored the values in the
      // preferences.
      PlayerStateCache restarted = new PlayerStateCache(game, profile);
      assertEquals("Omar", restarted.getChampionshipWinner().getName());
      assertEquals(0, restarted.getStreak().getRemainingDays());
      assertEquals(null, restarted.getRpBooster());
    });
  }

  /** The player names among the leaderboard's texts, in their order. */
  static List<String> names(List<String> rows) {
    List<String> names = new ArrayList<>();
    // Any row starting with Guest counts as Guest, so the check does not depend on the generated
    // guest name.
    for (String row : rows) if (row.equals("Omar") || row.equals("Nadia") || row.startsWith("Guest")) names.add(row.startsWith("Guest") ? "Guest" : row);
    return names;
  }

  static boolean shows(Class<? extends Actor> type) {
    try {
      // Any exception during the lookup reads as not shown.
      return onAppThread(() -> !find((Group) game.getScreen(), type).isEmpty());
    } catch (Exception e) {
      return false;
    }
  }
}
