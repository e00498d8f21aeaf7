/*
 * Opens two stacked popups from the home screen and presses Escape twice through the NavScreen's
 * input processor, checking that each press closes only the topmost popup and that the home screen
 * remains.
 */
package navigation;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.home.HomeScreen;
import bola.ui.ClassicCalculationsPopup;
import estimation.app.TestApp;
import i18n.Strings;
import menu.widgets.LabeledButton;
import popups.StartOfflinePopup;

/** Escape on the home screen with popups open: the topmost one closes, the screen stays. */
class BackKeyTest {

  @Test
  void escapeClosesTheTopmostPopupFirstAndTheHomeScreenStays() throws Exception {
    TestApp app = TestApp.start();
    try {
      // Taps the button whose texts include the localised play string, which opens the
      // start-offline popup.
      run(() -> tap(find(screen(), LabeledButton.class, b -> texts(b).contains(Strings.get("play")))));
      // Clicks the first image with a listener inside that popup, which opens the scoring popup
      // above it.
      run(() -> click(find(find(screen(), StartOfflinePopup.class).get(0), Image.class, i -> i.getListeners().size > 0)));
      assertEquals(1, onAppThread(() -> find(screen(), ClassicCalculationsPopup.class).size()));

      // A new input processor from the screen receives each key press.
      run(() -> ((NavScreen) screen()).createInputProcessor().keyDown(Input.Keys.ESCAPE));
      waitFor("the scoring popup closed", () -> find(screen(), ClassicCalculationsPopup.class).isEmpty());
      // The start-offline popup below is still open after the first press.
      assertEquals(1, onAppThread(() -> find(screen(), StartOfflinePopup.class).size()));

      run(() -> ((NavScreen) screen()).createInputProcessor().keyDown(Input.Keys.ESCAPE));
      waitFor("the start-offline popup closed", () -> find(screen(), StartOfflinePopup.class).isEmpty());
      // After both popups close, the screen is still home.
      assertTrue(onAppThread(() -> app.game.getScreen() instanceof HomeScreen));
    } finally {
      app.stop();
    }
  }
}
