/*
 * Drives the home screen's LAN popup in a full TestApp. Host must open a TableScreen whose session
 * is a LanGameScreen; a second LanGamePopup, opened over that table, must then list the host with
 * its mode label and a Join button. Join must replace the session with one that is not a
 * LanGameScreen and that finishes loading and initializes. The find and button helpers search
 * whatever screen the shared game field currently shows.
 */
package app.lan;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.home.HomeScreen;
import audio.AudioManager;
import estimation.app.EstimationGame;
import estimation.app.TestApp;
import game.table.TableScreen;
import i18n.Strings;
import menu.widgets.LabeledButton;
import play.PlayContext;
import popups.LanGamePopup;
import replay.ReplaySession;
import screen.DialogHost;

/** The home screen's LAN control: Host opens a hosted table; the popup lists the host found, and Join seats a client. */
class LanPopupTest {

  /**
   * Set at the start of the test; find and button read the current screen through it, so they
   * can't be used before that.
   */
  static EstimationGame game;

  static <T extends Actor> List<T> find(Class<T> type) {
    // The current screen is cast to PlayContext, so on a screen that isn't one this throws
    // ClassCastException.
    return TestApp.find(((PlayContext) game.getScreen()).getDisplay().getRoot(), type);
  }

  /** The button whose label reads the text. */
  static LabeledButton button(String text) {
    // A button matches if any label inside it reads the text; null means no such button yet, which
    // the updateUntil conditions treat as not shown.
    for (LabeledButton button : find(LabeledButton.class))
      for (Label label : TestApp.find(button, Label.class))
        if (label.getText().toString().equals(text)) return button;
    return null;
  }

  @Test
  void hostFromTheLanPopupThenJoinTheHostItLists() throws Exception {
    LanGameTest.assumePortsFree();
    TestApp app = TestApp.start();
    game = app.game;
    AudioManager[] sessions = new AudioManager[2];
    try {
      LanGameTest.updateUntil(sessions, () -> game.getScreen() instanceof HomeScreen && button(Strings.get("lan")) != null);
      run(() -> {
        tap(button(Strings.get("lan")));
      });
      LanGameTest.updateUntil(sessions, () -> button(Strings.get("host")) != null);
      run(() -> {
        tap(button(Strings.get("host")));
      });
      LanGameTest.updateUntil(sessions, () -> game.getScreen() instanceof TableScreen);
      sessions[0] = onAppThread(() -> ((TableScreen) game.getScreen()).getSession());
      assertInstanceOf(LanGameScreen.class, sessions[0], "Host makes the hosting session");
      LanGameTest.updateUntil(sessions, () -> !((ReplaySession) sessions[0]).isLoading());

      // A second look at the network, from the host's table: the host is listed, with its mode.
      run(() -> {
        ((DialogHost) game.getScreen()).showPopup(new LanGamePopup());
      });
      // The listing is expected to show both mode names joined with ", ".
      String mode = Strings.get("full-bola") + ", " + Strings.get("single-bola");
      LanGameTest.updateUntil(sessions, () -> button(Strings.get("join")) != null);
      assertTrue(onAppThread(() -> {
        for (Label label : find(Label.class)) if (label.getText().toString().equals(mode)) return true;
        return false;
      }));
      run(() -> {
        tap(button(Strings.get("join")));
      });
      // The screen is a TableScreen both before and after Join, so the wait compares sessions to
      // tell the client's table from the host's.
      LanGameTest.updateUntil(sessions, () -> game.getScreen() instanceof TableScreen && ((TableScreen) game.getScreen()).getSession() != sessions[0]);
      sessions[1] = onAppThread(() -> ((TableScreen) game.getScreen()).getSession());
      assertFalse(sessions[1] instanceof LanGameScreen, "Join makes a client session");
      // The client is seated when the host's table arrives.
      LanGameTest.updateUntil(sessions, () -> !((ReplaySession) sessions[1]).isLoading() && sessions[1].isInitialized());
    } finally {
      run(() -> {
        for (AudioManager session : sessions) if (session != null) session.dispose();
      });
      app.stop();
    }
  }
}
