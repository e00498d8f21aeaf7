package app.home;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Group;

import estimation.app.EstimationGame;
import game.table.TableScreen;
import offline.OfflineSession;
import estimation.app.TestApp;
import i18n.Strings;
import menu.widgets.LabeledButton;
import popups.ReasonPopup;
import server.StandInServer;

/** The home screen's sign-in control against the server stand-in, first stopped, then running. */
public class SignInTest {

  @Test
  void theSignInControlFailsWithItsReasonWhileTheServerIsDownThenSignsTheDesktopUserIn() throws Exception {
    // Free ports are fetched up front and pointAt aims the app at them, so the server can be
    // started later on exactly these ports.
    int httpPort = freePort();
    int socketPort = freePort();
    pointAt(httpPort, socketPort);
    // Cleared in finally so the property does not leak into other tests.
    System.setProperty("estimation.user", "Layla");
    TestApp app = TestApp.start();
    EstimationGame game = app.game;
    StandInServer server = null;
    try {
      // No server: the sign-in fails and says why; the player stays a guest.
      clickSignIn();
      // The predicate accepts any reason popup.
      waitFor(() -> find(screen(), ReasonPopup.class, p -> true) != null);
      assertEquals("sign-in", onAppThread(() -> find(screen(), ReasonPopup.class, p -> true).getReason()));
      // No token is saved after the failed attempt.
      assertNull(game.getPreferences().getString("token", null));

      // The server runs: the desktop user signs in, the token is kept and the profile loads.
      server = new StandInServer(httpPort, socketPort);
      server.start();
      // Closes the failure popup before tapping sign-in again.
      onAppThread(() -> find(screen(), ReasonPopup.class, p -> true).remove());
      clickSignIn();
      waitFor(() -> shows(screen(), "Layla"));
      assertTrue(game.getProfile().isLoggedIn());
      assertNotNull(game.getPreferences().getString("token", null));
      // The token saved in the preferences is the very one the profile holds.
      assertEquals(game.getProfile().getToken(), game.getPreferences().getString("token", null));
      // The chat takes the signed-in player's name.
      assertEquals("Layla", game.getHud().getChat().getName());
      // The rebuilt home screen no longer offers the sign-in.
      assertNull(onAppThread(() -> find(screen(), LabeledButton.class, b -> shows(b, Strings.get("sign-in")))));
    } finally {
      app.stop();
      stopServer(server);
      System.clearProperty("estimation.user");
    }
  }

  @Test
  void aSavedTokenThatTheServerRefusesSignsThePlayerOutAndHomeOffersSignInAgain() throws Exception {
    TestApp app = new TestApp().withServer();
    // The app is not a registered extension here, so beforeAll is called by hand, and stop in
    // finally ends it.
    app.beforeAll(null);
    try {
      app.signIn("Samir");
      // Sets the static dirty flag, after which the wait expects home without its sign-in button.
      run(() -> navigation.NavScreen.dirty = true);
      waitFor(() -> find(screen(), LabeledButton.class, b -> shows(b, Strings.get("sign-in"))) == null);

      // Samir signs in on another device, so the token saved here is refused (401) at the next load.
      login("Samir");
      // Initialising again loads the profile with the saved token, which is now refused.
      run(() -> app.game.getProfile().initialize());
      waitFor(() -> find(screen(), LabeledButton.class, b -> shows(b, Strings.get("sign-in"))) != null);
      assertFalse(app.game.getProfile().isLoggedIn());
      // The refused token is also removed from the preferences.
      assertNull(app.game.getPreferences().getString("token", null));
    } finally {
      app.stop();
    }
  }

  @Test
  void aPlayerSignedOutDuringAnOfflineGameLeavesNoGameForTheGuestToResume() throws Exception {
    TestApp app = new TestApp().withServer();
    app.beforeAll(null);
    try {
      app.signIn("Rania");
      run(() -> tap(find(screen(), LabeledButton.class, b -> shows(b, Strings.get("play")))));
      run(() -> tap(find(screen(), LabeledButton.class, b -> shows(b, Strings.get("start")))));
      // Waits until the offline session's room has begun a game, so there is a game that could be
      // saved.
      waitFor(() -> app.game.getScreen() instanceof TableScreen
          && ((OfflineSession) ((TableScreen) app.game.getScreen()).getSession()).getRoom().isGameStarted());

      // Rania's token is refused at the table; she leaves it as a guest.
      login("Rania");
      run(() -> app.game.getProfile().initialize());
      waitFor(() -> !app.game.getProfile().isLoggedIn());
      // Resetting navigation brings the now-guest player back home.
      run(() -> app.game.getNavigator().reset());
      waitFor(() -> app.game.getScreen() instanceof HomeScreen);
      // No offline game is left under the preferences for the guest to resume.
      assertFalse(app.game.getPreferences().contains("offline_game"));
    } finally {
      app.stop();
    }
  }

  private static void clickSignIn() throws Exception {
    // Waits for the button before tapping it, since home may still be building.
    waitFor(() -> find(screen(), LabeledButton.class, b -> shows(b, Strings.get("sign-in"))) != null);
    run(() -> tap(find(screen(), LabeledButton.class, b -> shows(b, Strings.get("sign-in")))));
  }

  private static boolean shows(Group group, String text) {
    // Looks for an exact match among all texts in the group.
    return texts(group).contains(text);
  }
}
