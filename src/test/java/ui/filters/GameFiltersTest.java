/*
 * Starts its own HeadlessApplication over a fresh preferences directory instead of TestApp, so the
 * filters can be saved, the app exited and a second app started over the same directory. The first
 * test sets a length and a rank through the filter menu and checks the query params of the list.
 * After the restart it reads the persisted filters through AppContext and resets them. The second
 * test checks EstimationGameFilters directly against GameListing objects built by listing.
 */
package ui.filters;

import static estimation.app.TestApp.onAppThread;
import static estimation.app.TestApp.tap;
import static estimation.app.TestApp.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melbeno.lordalor.menu.multiplayer.filter.EstimationGameFilters;

import app.home.HomeScreen;
import app.menu.filter.BolaTypeButton;
import app.storage.DataStore;
import core.AppContext;
import estimation.app.EstimationGame;
import estimation.app.StartTest;
import lobby.GameListing;
import mainmenu.MainScreen;
import menu.widgets.LabeledButton;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;
import regionfilter.RegionFilter;

/** The game filters from the home's online games control: kept through Apply and a restart. */
class GameFiltersTest {

  static EstimationGame game;

  static HeadlessApplication start(String prefs) throws Exception {
    // Installs StartTest's mock GL before the game starts, since the headless backend provides
    // none.
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    game = new EstimationGame();
    // The platform and purchase manager are set before HeadlessApplication starts running the
    // game.
    game.setPlatform(new DesktopModule(new DesktopAuthProviders(), new DesktopPlatformHelper()), new UnpaidPurchaseManager());
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    config.preferencesDirectory = prefs;
    HeadlessApplication app = new HeadlessApplication(game, config);
    // start returns only once the home screen shows.
    waitFor("home", () -> game.getScreen() instanceof HomeScreen);
    return app;
  }

  static void tapText(String text) throws Exception {
    onAppThread(() -> {
      for (LabeledButton button : estimation.app.TestApp.find((Group) game.getScreen(), LabeledButton.class))
        for (Label label : estimation.app.TestApp.find(button, Label.class))
          if (label.getText().toString().equals(text)) tap(button);
      return null;
    });
  }

  static <T extends com.badlogic.gdx.scenes.scene2d.Actor> T first(Class<T> type, int index) throws Exception {
    // Returns the element at index in find order, despite the method's name, and get throws when
    // fewer actors exist.
    return onAppThread(() -> estimation.app.TestApp.find((Group) game.getScreen(), type).get(index));
  }

  @Test
  void aModeAndARankUncheckedAreAppliedToTheListAndLoadedAfterARestart() throws Exception {
    // A random directory keeps this run's saved filters apart from any other, and the same path is
    // reused for the restart.
    String prefs = ".prefs/estimation-test-" + UUID.randomUUID() + "/";
    HeadlessApplication app = start(prefs);
    try {
      tapText("Online games");
      waitFor("the game list", () -> game.getScreen() instanceof MainScreen);
      // Fresh filters send no query params at all.
      assertEquals(0, ((MainScreen) game.getScreen()).getFilters().getQueryParamsData().get().size);
      onAppThread(() -> {
        tap(estimation.app.TestApp.find((Group) game.getScreen(), FilterButton.class).get(0));
        return null;
      });
      waitFor("the filter menu", () -> game.getScreen() instanceof FilterMenu
          && estimation.app.TestApp.find((Group) game.getScreen(), BolaTypeButton.class).size() == 5);
      BolaTypeButton mini = first(BolaTypeButton.class, 1); // lengths micro, mini, full; then the types
      RegionFilter ranks = first(RegionFilter.class, 0);
      onAppThread(() -> {
        tap(mini);
        // The sixth LabeledButton in the rank filter is rank 5, and tapping it unchecks that rank.
        tap(estimation.app.TestApp.find(ranks, LabeledButton.class).get(5)); // rank 5
        tap(estimation.app.TestApp.find((Group) game.getScreen(), ApplyPanel.class).get(0));
        return null;
      });
      waitFor("the list again", () -> game.getScreen() instanceof MainScreen);
      DataStore params = ((MainScreen) game.getScreen()).getFilters().getQueryParamsData();
      // Pins the exact mode list left by the unchecked length, and ranks 0 to 4 now that rank 5 is
      // off.
      assertEquals("110,111,310,311,120,121,320,321", params.getString("modes", null));
      assertEquals("0,1,2,3,4", params.getString("ranks", null));
    } finally {
      app.exit();
    }
    while (AppContext.getInstance() != null) Thread.sleep(20);

    app = start(prefs);
    try {
      // The persisted filters are looked up under the key game-filters in the game's module.
      EstimationGameFilters kept = onAppThread(() -> AppContext.find("game-filters", EstimationGameFilters.class, game.getModule()));
      assertFalse(kept.isLengthSelected(2));
      assertEquals("0,1,2,3,4", kept.getQueryParamsData().getString("ranks", null));
      onAppThread(() -> {
        kept.reset(); // the filter menu's reset, applied
        return null;
      });
      // Reset removes the game_filters preference rather than storing defaults.
      assertNull(game.getPreferences().getString("game_filters", null));
    } finally {
      app.exit();
    }
  }

  /**
   * Only mode, rank and fullness vary; canJoin is the opposite of full, and everything else is
   * fixed.
   */
  static GameListing listing(final int mode, final int rank, final boolean full) {
    return new GameListing() {
      public boolean isMine() { return false; }
      public boolean isReserved() { return false; }
      public boolean isFull() { return full; }
      public boolean isLocked() { return false; }
      public int getRank() { return rank; }
      public int getTime() { return 10; }
      public boolean hasChat() { return false; }
      public boolean canJoin() { return !full; }
      public int getMode() { return mode; }
      public String getName() { return "Table"; }
    };
  }

  @Test
  void theFiltersAllowTheGamesOfTheirModesAndRanksAndAskForNoParamsWhenAllAreAllowed() {
    EstimationGameFilters filters = new EstimationGameFilters();
    // After reset every mode and rank is allowed, so no params are sent, yet full games are still
    // refused.
    filters.reset();
    assertEquals(0, filters.getQueryParamsData().get().size);
    assertTrue(filters.isAllowed(listing(210, 3, false)));
    assertFalse(filters.isAllowed(listing(210, 3, true)), "full games are hidden by default");
    filters.setLengthSelected(2, false);
    filters.setRankSelected(3, false);
    // With length 2 and rank 3 off, mode 210 fails on its mode, mode 110 at rank 3 fails on its
    // rank, and mode 110 at rank 0 passes; the ranks param then lists 0 to 5 without 3.
    assertFalse(filters.isAllowed(listing(210, 0, false)));
    assertFalse(filters.isAllowed(listing(110, 3, false)));
    assertTrue(filters.isAllowed(listing(110, 0, false)));
    assertEquals("0,1,2,4,5", filters.getQueryParamsData().getString("ranks", null));
  }
}
