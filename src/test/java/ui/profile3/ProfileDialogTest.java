package ui.profile3;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.sun.net.httpserver.HttpServer;

import app.home.HomeScreen;
import estimation.app.EstimationGame;
import estimation.app.StartTest;
import i18n.Strings;
import model.ModeInfo;
import offline.OfflineSession;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;

class ProfileDialogTest {

  @Test
  void theDialogShowsTheFetchedPlayerOrItsLoadError() throws Exception {
    // The server knows user 7 only.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/users/", exchange -> {
      boolean known = exchange.getRequestURI().getPath().equals("/users/7");
      byte[] body = (known ? "{\"id\":7,\"username\":\"Samira\",\"rp\":120,\"stats\":{\"games\":4,\"wins\":2}}"
          : "{\"error\":\"no such user\"}").getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(known ? 200 : 404, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    System.setProperty("config.api_url", "http://127.0.0.1:" + server.getAddress().getPort());
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    EstimationGame game = new EstimationGame();
    game.setPlatform(new DesktopModule(new DesktopAuthProviders(), new DesktopPlatformHelper()), new UnpaidPurchaseManager());
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    String prefs = ".prefs/estimation-test-" + UUID.randomUUID() + "/";
    config.preferencesDirectory = prefs;
    HeadlessApplication app = new HeadlessApplication(game, config);
    try {
      long end = System.currentTimeMillis() + 15000;
      while (!(game.getScreen() instanceof HomeScreen) && System.currentTimeMillis() < end) Thread.sleep(20);
      System.clearProperty("config.api_url");
      Stage stage = onAppThread(() -> new Stage(new ScreenViewport(), new PolygonSpriteBatch()));
      OfflineSession session = onAppThread(() -> new OfflineSession(game, new ModeInfo(110, 10), "offline", null, true));

      assertTrue(opened(stage, session, 7, "Samira"), "the fetched name");
      assertTrue(opened(stage, session, 8, Strings.get("profile-load-error")), "the load error");
    } finally {
      app.exit();
      server.stop(0);
      Thread.sleep(200);
      deleteAll(new File(System.getProperty("user.home"), prefs));
    }
  }

  /** Opens the dialog for the user as the table does (the session passed in, then shown). */
  private static boolean opened(Stage stage, OfflineSession session, int userId, String text) throws Exception {
    ProfileDialog dialog = onAppThread(() -> {
      ProfileDialog d = new ProfileDialog(userId);
      d.setAudio(session);
      stage.addActor(d);
      return d;
    });
    long end = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < end) {
      if (onAppThread(() -> shows(dialog, text))) return true;
      Thread.sleep(50);
    }
    return false;
  }

  private static boolean shows(Group group, String text) {
    for (Actor child : group.getChildren()) {
      if (child instanceof Label && text.contentEquals(((Label) child).getText())) return true;
      if (child instanceof Group && shows((Group) child, text)) return true;
    }
    return false;
  }

  private static <T> T onAppThread(java.util.concurrent.Callable<T> step) throws Exception {
    CompletableFuture<T> result = new CompletableFuture<>();
    Gdx.app.postRunnable(() -> {
      try {
        result.complete(step.call());
      } catch (Throwable e) {
        result.completeExceptionally(e);
      }
    });
    return result.get(30, TimeUnit.SECONDS);
  }

  private static void deleteAll(File file) {
    File[] children = file.listFiles();
    if (children != null) for (File child : children) deleteAll(child);
    file.delete();
  }
}
