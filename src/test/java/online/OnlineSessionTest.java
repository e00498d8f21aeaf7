package online;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import app.profile.ProfileSession;
import com.melbeno.lordalor.menu.multiplayer.filter.EstimationGameFilters;
import callback.ResultCallback;
import connection.ConnectionModule;
import data.ProfileData;
import estimation.app.EstimationGame;
import estimation.app.StartTest;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;
import server.StandInServer;

/** The online session against the server stand-in on free local ports. */
public class OnlineSessionTest {

  private static StandInServer server;
  private static EstimationGame game;
  private static HeadlessApplication app;
  private static String prefs;
  private static DesktopAuthProviders auth = new DesktopAuthProviders();

  @BeforeAll
  static void start() throws Exception {
    server = new StandInServer(0, 0);
    server.start();
    System.setProperty("config.api_url", "http://localhost:" + server.getHttpPort());
    System.setProperty("config.ws_port", "" + server.getSocketPort());
    System.setProperty("config.wss_port", "" + server.getSocketPort());
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    game = new EstimationGame();
    game.setPlatform(new DesktopModule(auth, new DesktopPlatformHelper()), new UnpaidPurchaseManager());
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    prefs = ".prefs/estimation-online-" + UUID.randomUUID() + "/";
    config.preferencesDirectory = prefs;
    app = new HeadlessApplication(game, config);
    waitFor(() -> game.getProfile() != null, 15000);
  }

  @AfterAll
  static void stop() throws Exception {
    app.exit();
    Thread.sleep(300);
    server.stop();
    for (String key : new String[] {"api_url", "ws_port", "wss_port"}) System.clearProperty("config." + key);
    deleteAll(new File(System.getProperty("user.home"), prefs));
  }

  @Test
  void signInLoadsTheProfileAndOpensTheSocketWhoseMessagesReachTheirHandlers() throws Exception {
    JsonValue nadia = login("{\"name\": \"Nadia\"}");
    List<String> events = new CopyOnWriteArrayList<>();
    onRender(() -> {
      game.getEvents().on("profile_load", data -> events.add("profile_load"));
      game.getPreferences().putString("token", nadia.getString("token"));
      game.getProfile().initialize();
    });
    waitFor(() -> events.contains("profile_load"), 10000);
    ProfileData profile = game.getProfile();
    assertTrue(profile instanceof ProfileSession);
    assertEquals(nadia.get("user").getInt("id"), profile.getChatService().getLocalUserId());
    assertEquals("Nadia", game.getHud().getChat().getName());
    assertFalse(game.getChatService().isGuest());
    assertEquals(1, profile.getChatService().getLevel());
    // The load registers for push; another load within 15 days does not.
    assertEquals(1, auth.pushRegistrations);
    onRender(() -> profile.refreshProfile(null, false));
    waitFor(() -> events.size() == 2, 5000);
    assertEquals(1, auth.pushRegistrations);

    // The socket first asks for wss, falls back to ws after the refused handshake, and opens.
    ConnectionModule connection = game.getService(ConnectionModule.class);
    waitFor(connection::isConnected, 15000);
    waitFor(() -> server.getPings() > 0, 3000);
    List<String> requests = new CopyOnWriteArrayList<>();
    onRender(() -> connection.getSocket().register("friend_request", message -> requests.add(message.getString("name"))));

    // A message for a newer client is not handed on; the next one is.
    String omar = login("{\"name\": \"Omar\"}").getString("token");
    server.setMinVersion(901);
    post("/friends/requests", omar, "{\"user_id\": " + nadia.get("user").getInt("id") + "}");
    server.setMinVersion(0);
    String guest = login("{\"guest\": true}").getString("token");
    post("/friends/requests", guest, "{\"user_id\": " + nadia.get("user").getInt("id") + "}");
    waitFor(() -> !requests.isEmpty(), 5000);
    Thread.sleep(200);
    assertEquals(1, requests.size());
    assertTrue(requests.get(0).startsWith("Guest"));

    // Another player signs in on this device: the local game saved before is dropped.
    onRender(() -> {
      game.getPreferences().putString("offline_game", "saved");
      game.getPreferences().putString("token", omar);
      game.getProfile().initialize();
    });
    waitFor(() -> events.size() == 3, 5000);
    assertEquals("Omar", game.getHud().getChat().getName());
    assertFalse(game.getPreferences().contains("offline_game"));
  }

  @Test
  void aRefusedTokenOrAStoppedServerFailsTheProfileLoad() throws Exception {
    List<String> failures = new CopyOnWriteArrayList<>();
    ResultCallback callback = new ResultCallback() {
      @Override
      public void onSuccess() {
        failures.add("loaded");
      }

      @Override
      public void onFailure(Throwable t) {
        failures.add(t.getMessage());
      }
    };
    onRender(() -> {
      game.getPreferences().putString("token", "no-such-token");
      ProfileData profile = new ProfileSession(game, false);
      profile.initialize();
      profile.refreshProfile(callback, true);
    });
    waitFor(() -> failures.size() == 1, 10000);
    assertEquals("Remote response 401: invalid_token", failures.get(0));

    System.setProperty("config.api_url", "http://localhost:1");
    try {
      onRender(() -> {
        ProfileData profile = new ProfileSession(game, false);
        profile.initialize();
        profile.refreshProfile(callback, true);
      });
      waitFor(() -> failures.size() == 2, 10000);
      assertTrue(failures.get(1).contains("Connection refused"), failures.get(1));
    } finally {
      System.setProperty("config.api_url", "http://localhost:" + server.getHttpPort());
    }
    assertFalse(failures.contains("loaded"));
  }

  @Test
  void theLobbyFiltersAreKeptInTheProfileUntilReset() throws Exception {
    onRender(() -> {
      ProfileSession session = new ProfileSession(game, false);
      EstimationGameFilters filters = new EstimationGameFilters(session, "-test");
      filters.setRankSelected(5, false);
      filters.setHideChat(true);
      EstimationGameFilters again = new EstimationGameFilters(session, "-test");
      assertFalse(again.isRankSelected(5));
      assertTrue(again.isRankSelected(4));
      assertTrue(again.isHideChat() && again.isModified());
      again.reset();
      assertEquals(null, session.loadGameFilters("-test"));
      assertFalse(new EstimationGameFilters(session, "-test").isModified());
    });
  }

  private static JsonValue login(String body) throws Exception {
    return new JsonReader().parse(post("/login", null, body));
  }

  private static String post(String path, String token, String body) throws Exception {
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + server.getHttpPort() + path))
        .POST(HttpRequest.BodyPublishers.ofString(body));
    if (token != null) request.header("Authorization", "Bearer " + token);
    return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  private static void onRender(Runnable runnable) throws Exception {
    onRenderGet(() -> {
      runnable.run();
      return null;
    });
  }

  private static <T> T onRenderGet(java.util.function.Supplier<T> supplier) throws Exception {
    CompletableFuture<T> result = new CompletableFuture<>();
    Gdx.app.postRunnable(() -> {
      try {
        result.complete(supplier.get());
      } catch (Throwable t) {
        result.completeExceptionally(t);
      }
    });
    return result.get(10, TimeUnit.SECONDS);
  }

  private static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(20);
    assertTrue(condition.getAsBoolean(), "timed out");
  }

  private static void deleteAll(File file) {
    File[] children = file.listFiles();
    if (children != null) for (File child : children) deleteAll(child);
    file.delete();
  }
}
