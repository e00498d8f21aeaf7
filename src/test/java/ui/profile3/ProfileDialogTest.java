package ui.profile3;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.sun.net.httpserver.HttpServer;

import estimation.app.TestApp;
import i18n.Strings;
import model.ModeInfo;
import offline.OfflineSession;
import ui.profile.PieChart;

class ProfileDialogTest {

  @Test
  void theDialogShowsTheFetchedPlayerOrItsLoadError() throws Exception {
    // The server knows user 7 only: of 15 hands (mode 110 * 10 + place) 4 king, 10 sub-king and 1 up-kooz,
    // whose rounded shares 0.27, 0.67 and 0.07 the positioning chart trims to a sum of 0.99999994.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/users/", exchange -> {
      boolean known = exchange.getRequestURI().getPath().equals("/users/7");
      byte[] body = (known ? "{\"id\":7,\"username\":\"Samira\",\"rp\":120,\"stats\":{\"games\":4,\"wins\":2},"
          + "\"hands\":[1100,1100,1100,1100,1101,1101,1101,1101,1101,1101,1101,1101,1101,1101,1102]}"
          : "{\"error\":\"no such user\"}").getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(known ? 200 : 404, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    System.setProperty("config.api_url", "http://127.0.0.1:" + server.getAddress().getPort());
    TestApp app = TestApp.start();
    try {
      System.clearProperty("config.api_url");
      Stage stage = onAppThread(() -> new Stage(new ScreenViewport(), new PolygonSpriteBatch()));
      OfflineSession session = onAppThread(() -> new OfflineSession(app.game, new ModeInfo(110, 10), "offline", null, true));

      assertTrue(opened(stage, session, 7, "Samira"), "the fetched name");
      assertTrue(onAppThread(() -> find(stage.getRoot(), PieChart.class).get(0).hasChildren()), "the positioning chart's slices");
      assertTrue(opened(stage, session, 8, Strings.get("profile-load-error")), "the load error");
    } finally {
      app.stop();
      server.stop(0);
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
      if (onAppThread(() -> texts(dialog).contains(text))) return true;
      Thread.sleep(50);
    }
    return false;
  }
}
