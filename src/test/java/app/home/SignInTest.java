package app.home;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import estimation.app.EstimationGame;
import estimation.app.StartTest;
import i18n.Strings;
import menu.widgets.LabeledButton;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;
import popups.ReasonPopup;
import server.StandInServer;

/** The home screen's sign-in control against the server stand-in, first stopped, then running. */
public class SignInTest {

  private EstimationGame game;

  @Test
  void theSignInControlFailsWithItsReasonWhileTheServerIsDownThenSignsTheDesktopUserIn() throws Exception {
    int httpPort = freePort();
    int socketPort = freePort();
    System.setProperty("config.api_url", "http://localhost:" + httpPort);
    System.setProperty("config.ws_port", "" + socketPort);
    System.setProperty("config.wss_port", "" + socketPort);
    System.setProperty("estimation.user", "Layla");
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    game = new EstimationGame();
    game.setPlatform(new DesktopModule(new DesktopAuthProviders(), new DesktopPlatformHelper()), new UnpaidPurchaseManager());
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    String prefs = ".prefs/estimation-signin-" + UUID.randomUUID() + "/";
    config.preferencesDirectory = prefs;
    HeadlessApplication app = new HeadlessApplication(game, config);
    StandInServer server = null;
    try {
      waitFor(() -> game.getScreen() instanceof HomeScreen);

      // No server: the sign-in fails and says why; the player stays a guest.
      clickSignIn();
      waitFor(() -> onApp(() -> find(screen(), ReasonPopup.class, p -> true) != null));
      assertEquals("sign-in", onApp(() -> find(screen(), ReasonPopup.class, p -> true).getReason()));
      assertNull(game.getPreferences().getString("token", null));

      // The server runs: the desktop user signs in, the token is kept and the profile loads.
      server = new StandInServer(httpPort, socketPort);
      server.start();
      onApp(() -> find(screen(), ReasonPopup.class, p -> true).remove());
      clickSignIn();
      waitFor(() -> onApp(() -> shows(screen(), "Layla")));
      assertTrue(game.getProfile().isLoggedIn());
      assertNotNull(game.getPreferences().getString("token", null));
      assertEquals(game.getProfile().getToken(), game.getPreferences().getString("token", null));
      assertEquals("Layla", game.getHud().getChat().getName());
      // The rebuilt home screen no longer offers the sign-in.
      assertNull(onApp(() -> find(screen(), LabeledButton.class, b -> shows(b, Strings.get("sign-in")))));
    } finally {
      app.exit();
      Thread.sleep(300);
      if (server != null) server.stop();
      for (String key : new String[] {"api_url", "ws_port", "wss_port"}) System.clearProperty("config." + key);
      System.clearProperty("estimation.user");
      deleteAll(new File(System.getProperty("user.home"), prefs));
    }
  }

  private void clickSignIn() throws Exception {
    waitFor(() -> onApp(() -> find(screen(), LabeledButton.class, b -> shows(b, Strings.get("sign-in"))) != null));
    onApp(() -> {
      Actor button = find(screen(), LabeledButton.class, b -> shows(b, Strings.get("sign-in")));
      Vector2 centre = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
      Actor hit = button.hit(button.getWidth() / 2, button.getHeight() / 2, true);
      for (InputEvent.Type step : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
        InputEvent event = new InputEvent();
        event.setType(step);
        event.setStage(button.getStage());
        event.setStageX(centre.x);
        event.setStageY(centre.y);
        event.setButton(0);
        (hit == null ? button : hit).fire(event);
      }
      return null;
    });
  }

  private HomeScreen screen() {
    return (HomeScreen) game.getScreen();
  }

  private static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> match) {
    for (Actor child : group.getChildren()) {
      if (type.isInstance(child) && match.test(type.cast(child))) return type.cast(child);
      if (child instanceof Group) {
        T found = find((Group) child, type, match);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static boolean shows(Group group, String text) {
    return find(group, Label.class, label -> text.contentEquals(label.getText())) != null;
  }

  private static int freePort() throws Exception {
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  private static <T> T onApp(Callable<T> step) throws Exception {
    CompletableFuture<T> result = new CompletableFuture<>();
    Gdx.app.postRunnable(() -> {
      try {
        result.complete(step.call());
      } catch (Throwable t) {
        result.completeExceptionally(t);
      }
    });
    return result.get(10, TimeUnit.SECONDS);
  }

  private interface Check {
    boolean holds() throws Exception;
  }

  private static void waitFor(Check check) throws Exception {
    long end = System.currentTimeMillis() + 15000;
    while (!check.holds() && System.currentTimeMillis() < end) Thread.sleep(20);
    assertTrue(check.holds(), "timed out");
  }

  private static void deleteAll(File file) {
    File[] children = file.listFiles();
    if (children != null) for (File child : children) deleteAll(child);
    file.delete();
  }
}
