/*
 * Starts a Micro offline game through the play popup, goes home, and presses play again to check
 * that the resumed game keeps its mode. The saved game is removed in finally so other tests start
 * without one.
 */
package popups;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.home.HomeScreen;
import bola.ui.BolaTypeButton;
import estimation.app.EstimationGame;
import estimation.app.TestApp;
import game.table.TableScreen;
import menu.widgets.LabeledButton;
import offline.OfflineSession;

/** The play control's start-offline popup and the resume of the game it started. */
class StartOfflinePopupTest {

  @Test
  void aMicroGameLeftAndResumedWithPlayIsStillMicro() throws Exception {
    TestApp app = TestApp.start();
    EstimationGame game = app.game;
    try {
      run(() -> click(button("play")));
      run(() -> {
        // Picks the game-length button whose mode value is 3, then starts.
        click(find(screen(), BolaTypeButton.class, length -> length.getModeValue() == 3));
        click(button("start"));
      });
      waitFor("the Micro game", () -> game.getScreen() instanceof TableScreen
          && ((OfflineSession) ((TableScreen) game.getScreen()).getSession()).getRoom().isGameStarted());
      // Resetting the navigator leaves the started game and returns to home.
      run(() -> game.getNavigator().reset());
      waitFor("home", () -> game.getScreen() instanceof HomeScreen);

      // With a game saved, play opens the table without the start step.
      run(() -> click(button("play")));
      waitFor("the resumed game", () -> game.getScreen() instanceof TableScreen);
      // The resumed session reports mode code 310, matching the game started with mode value 3.
      assertEquals(310, onAppThread(() -> ((TableScreen) game.getScreen()).getSession().getMode().getCode()));
    } finally {
      game.getPreferences().remove("offline_game");
      app.stop();
    }
  }

  /**
   * Finds the LabeledButton whose first label reads the localised string for the key.
   */
  static LabeledButton button(String key) {
    return find(screen(), LabeledButton.class, button -> find(button, Label.class).get(0).getText().toString().equals(i18n.Strings.get(key)));
  }
}
