/*
 * Signs Nadia in once against the test server, reports one finished game and then drives the
 * profile page's tabs, the chart reset and the past-games list. The shared setup reports GAME,
 * refreshes the profile in its success callback and waits until the stats list is no longer empty,
 * so every test sees that one game. Each test ends with the navigator's back.
 */
package screens.profile;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.JsonReader;

import app.home.HomeScreen;
import app.schedule.SchedulePanel;
import app.screen.round.GameCard;
import app.screen.round.GameDetailPanel;
import app.screen.round.ResultBoardScreen;
import app.ui.widget.MenuItem;
import estimation.app.EstimationGame;
import estimation.app.TestApp;
import fourthtab.FourthTabPanel;
import homepanels.ProfileButton;
import nav.NavTabButton;
import popups.ReasonPopup;
import thirdtab.ThirdTabPanel;
import ui.content.ContentPanel;
import ui.profile.HandChartPanel;
import ui.profile.ProfileChartsPanel;

/** The profile page from the home screen's profile button, signed in against the server stand-in. */
class ProfilePageTest {

  @RegisterExtension
  static final TestApp app = new TestApp().withServer();
  static final EstimationGame game = app.game;

  /** A finished classic game (mode 110) of two rounds, as the client reports it. */
  static final String GAME = "{\"game\": {\"mode\": 110, \"title\": \"Classic\", \"subtitle\": \"Offline\"},"
      + " \"players\": [{\"id\": 0, \"name\": \"Nadia\"}, {\"id\": 0, \"name\": \"Bot 1\"}, {\"id\": 0, \"name\": \"Bot 2\"},"
      + " {\"id\": 0, \"name\": \"Bot 3\"}], \"wins\": [42, 10, -5, 23], \"place\": 0, \"rounds\": ["
      + "{\"success\": true, \"calls\": [4, 3, 2, 4], \"with\": [false, false, false, false], \"call_index\": 0, \"color\": 1,"
      + " \"risk_index\": -1, \"risk\": 0, \"multiplier\": 1, \"tricks\": [4, 3, 2, 4], \"points\": [24, 13, 12, 14],"
      + " \"number\": 1, \"compulsory\": false},"
      + "{\"success\": false, \"number\": 2, \"color\": 2, \"compulsory\": false}]}";

  @BeforeAll
  static void signIn() throws Exception {
    app.signIn("Nadia");
    List<String> reported = new ArrayList<>();
    run(() -> {
      // On success the profile is refreshed before ok is recorded, so the wait below sees the game
      // in the stats.
      game.getProfile().reportGame(new JsonReader().parse(GAME), new callback.ResultCallback() {
        @Override
        public void onSuccess() {
          game.getProfile().refreshProfile(null, false);
          reported.add("ok");
        }

        @Override
        public void onFailure(Throwable t) {
          reported.add(t.toString());
        }
      });
    });
    // Waits for the report's reply, then for the refreshed stats that hold the game.
    waitFor(() -> reported.size() == 1);
    assertEquals("ok", reported.get(0));
    waitFor(() -> !game.getProfile().getChatService().getStats().isEmpty());
  }

  @Test
  void theProfileButtonOpensTheFirstTabAndEachNavTabShowsItsPanel() throws Exception {
    run(() -> click(find(screen(), ProfileButton.class).get(0)));
    ProfilePage page = (ProfilePage) game.getScreen();
    // The page opens on its first tab, the ContentPanel.
    assertEquals(1, find(page, ContentPanel.class).size());
    assertEquals(5, find(page, NavTabButton.class).size());

    @SuppressWarnings("unchecked")
    Class<? extends Actor>[] panels = new Class[] {ContentPanel.class, ProfileChartsPanel.class, null, ThirdTabPanel.class, FourthTabPanel.class};
    // Walks the tabs from last to first so each click changes tab, ending on the first.
    for (int tab = 4; tab >= 0; tab--) {
      final int index = tab;
      run(() -> click(find(screen(), NavTabButton.class).get(index)));
      if (panels[tab] != null) assertEquals(1, find(screen(), panels[tab]).size(), "tab " + tab);
    }
    // Tab 1 shows three HandChartPanel instances.
    assertEquals(3, find(onAppThread(() -> {
      click(find(screen(), NavTabButton.class).get(1));
      return screen();
    }), HandChartPanel.class).size());
    // The caption counts the games of the player's record: the one reported.
    assertTrue(texts(screen()).contains("Based on the last 1 online games"), texts(screen()).toString());
    run(() -> game.getNavigator().back());
    // Back from the profile page returns to home.
    assertTrue(game.getScreen() instanceof HomeScreen);
  }

  @Test
  void theChartsResetOfAPlayerWithoutTheGoldenSubscriptionShowsTheReason() throws Exception {
    run(() -> {
      game.getNavigator().push(new ProfilePage(1));
      // The actor named headerAction is the charts reset, which for this player opens a
      // ReasonPopup.
      click(screen().findActor("headerAction"));
    });
    List<ReasonPopup> popups = find(screen(), ReasonPopup.class);
    assertEquals(1, popups.size());
    // The popup carries the reason key reset-chart.
    assertEquals("reset-chart", popups.get(0).getReason());
    run(() -> game.getNavigator().back());
  }

  @Test
  void aReportedGameShowsInThePastGamesAndOpensItsScoreSheet() throws Exception {
    // ProfilePage(3) opens the past games, where the reported game shows as one GameCard.
    run(() -> game.getNavigator().push(new ProfilePage(3)));
    waitFor(() -> find(screen(), GameCard.class).size() == 1);
    List<String> texts = texts(screen());
    // The card shows the title from GAME and the names of its first and last players.
    assertTrue(texts.contains("Classic") && texts.contains("Nadia") && texts.contains("Bot 3"), texts.toString());

    // Clicking the first MenuItem of the detail panel opens the score sheet.
    run(() -> click(find(find(screen(), GameDetailPanel.class).get(0), MenuItem.class).get(0)));
    waitFor(() -> find(screen(), SchedulePanel.class).size() == 1);
    assertEquals(1, find(screen(), ResultBoardScreen.class).size());
    // The sheet did not show the localised failed-to-load text.
    assertFalse(texts(screen()).contains(i18n.Strings.get("failed-to-load")));
    run(() -> game.getNavigator().back());
  }
}
