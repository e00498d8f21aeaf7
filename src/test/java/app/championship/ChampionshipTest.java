package app.championship;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.JsonReader;

import app.buttons.IconButton;
import app.profile.ProfileSession;
import callback.ResultCallback;
import championship.PlayerStateCache;
import app.dialog.CautionDialog;
import app.home.HomeScreen;
import app.info.FinishedPanel;
import app.leaderboard.Leaderboard;
import app.next.NextRoundPanel;
import app.preview.PreviewBoard;
import app.rules.RulesPanel;
import estimation.app.EstimationGame;
import estimation.app.StartTest;
import homepanels.TimedOfferPanel;
import i18n.Strings;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;
import server.StandInServer;

/** The championship screens from the home screen's panel, against the server stand-in. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ChampionshipTest {

  static StandInServer server;
  static EstimationGame game;
  static HeadlessApplication app;
  static String prefs = ".prefs/estimation-championship-" + UUID.randomUUID() + "/";
  static String token;

  @BeforeAll
  static void start() throws Exception {
    server = new StandInServer(0, 0);
    server.start();
    System.setProperty("config.api_url", "http://localhost:" + server.getHttpPort());
    System.setProperty("config.ws_port", "" + server.getSocketPort());
    System.setProperty("config.wss_port", "" + server.getSocketPort());
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    game = new EstimationGame();
    game.setPlatform(new DesktopModule(new DesktopAuthProviders(), new DesktopPlatformHelper()), new UnpaidPurchaseManager());
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    config.preferencesDirectory = prefs;
    app = new HeadlessApplication(game, config);
    waitFor(() -> game.getScreen() instanceof HomeScreen);
    token = login("Nadia");
    onRender(() -> {
      game.getPreferences().putString("token", token);
      game.getProfile().initialize();
      return null;
    });
    waitFor(() -> game.getProfile().hasProfileCache());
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
  @Order(1)
  void theHomePanelOpensTheCurrentChampionshipWhoseLeaderboardOrdersTheResultsSent() throws Exception {
    post("/championship/results", login("Omar"), "{\"score\": 120}");
    post("/championship/results", token, "{\"score\": 50}");
    String guest = new JsonReader().parse(post("/login", null, "{\"guest\": true}")).getString("token");
    post("/championship/results", guest, "{\"score\": 40}");
    post("/championship/results", guest, "{\"score\": 40}");
    // The profile load brought the open entry to the home screen's panel.
    String closes = Strings.get("entry-closes-in", "");
    waitFor(() -> {
      try {
        return onRender(() -> texts(find((Group) game.getScreen(), TimedOfferPanel.class).get(0))).stream().anyMatch(t -> t.startsWith(closes));
      } catch (Exception e) {
        return false;
      }
    });
    onRender(() -> {
      click(find((Group) game.getScreen(), TimedOfferPanel.class).get(0));
      return null;
    });
    ChampionshipScreen screen = (ChampionshipScreen) game.getScreen();
    assertEquals(1, screen.getChampionshipId());
    waitFor(() -> shows(Leaderboard.class));
    List<String> rows = onRender(() -> texts(find(screen, Leaderboard.class).get(0)));
    assertTrue(shows(RulesPanel.class));
    assertEquals(List.of("Omar", "Guest", "Nadia"), names(rows));
    assertTrue(rows.contains(Strings.get("championship-score-games", 80, 2)), rows.toString());
    onRender(() -> {
      game.getNavigator().back();
      return null;
    });
  }

  @Test
  @Order(2)
  void aFailedLoadShowsTheErrorViewWhoseRetryLoadsAgain() throws Exception {
    int port = server.getHttpPort();
    server.stop();
    onRender(() -> {
      game.getNavigator().push(new ChampionshipScreen(1));
      return null;
    });
    waitFor(() -> shows(IconButton.class));
    assertFalse(shows(Leaderboard.class));
    server = new StandInServer(port, 0);
    server.start();
    onRender(() -> {
      click(find((Group) game.getScreen(), IconButton.class).get(0));
      return null;
    });
    waitFor(() -> shows(Leaderboard.class));
    // The new stand-in has no previous championship: back to the home screen with a caution.
    onRender(() -> {
      game.getNavigator().back();
      game.getNavigator().push(new ChampionshipScreen(0));
      return null;
    });
    waitFor(() -> game.getScreen() instanceof HomeScreen && shows(CautionDialog.class));
    assertEquals(Strings.get("championship-not-available"),
        onRender(() -> find((Group) game.getScreen(), CautionDialog.class).get(0).getText()));
  }

  @Test
  @Order(3)
  void aClosedChampionshipWithANextOneRedirectsToTheNextWhichSyncsTheProfile() throws Exception {
    token = login("Nadia");
    long before = game.getProfile().getLastLoadTime();
    onRender(() -> {
      game.getPreferences().putString("token", token);
      game.getProfile().initialize();
      return null;
    });
    waitFor(() -> game.getProfile().getLastLoadTime() > before);
    long loaded = game.getProfile().getLastLoadTime();
    Thread.sleep(5);
    server.closeChampionship();
    onRender(() -> {
      game.getNavigator().push(new ChampionshipScreen(1));
      return null;
    });
    waitFor(() -> game.getScreen() instanceof ChampionshipScreen && ((ChampionshipScreen) game.getScreen()).getChampionshipId() == 2
        && shows(PreviewBoard.class) && shows(NextRoundPanel.class));
    // The championship finished after the profile loaded: the profile loads again.
    waitFor(() -> game.getProfile().getLastLoadTime() > loaded);
    // The closed one is now the previous championship, finished.
    onRender(() -> {
      game.getNavigator().back();
      game.getNavigator().push(new ChampionshipScreen(0));
      return null;
    });
    waitFor(() -> shows(FinishedPanel.class) && shows(Leaderboard.class));
    onRender(() -> {
      game.getNavigator().back();
      return null;
    });
  }

  @Test
  @Order(4)
  void theStateCacheRefreshesTheProfileAtMostOnceInTenSecondsAndFallsBackToThePreferences() throws Exception {
    int[] refreshes = {0};
    ProfileSession profile = new ProfileSession(game, false) {
      @Override
      public boolean isLoggedIn() {
        return true;
      }

      @Override
      public void refreshProfile(ResultCallback callback, boolean silent) {
        refreshes[0]++;
        callback.onFailure(new Exception("Remote response 503"));
      }
    };
    onRender(() -> {
      PlayerStateCache cache = new PlayerStateCache(game, profile);
      cache.update();
      cache.update();
      assertEquals(1, refreshes[0]);
      cache.clearStreak();
      cache.update();
      assertEquals(2, refreshes[0]);
      cache.updateFrom(new JsonReader().parse("{\"streak\": {\"days\": [], \"goals\": []}, \"rp_leaderboard_winner\": null,"
          + "\"rp_booster\": null, \"championship_winner\": {\"name\": \"Omar\", \"avatar\": null, \"score\": 120}}"));
      PlayerStateCache restarted = new PlayerStateCache(game, profile);
      assertEquals("Omar", restarted.getChampionshipWinner().getName());
      assertEquals(0, restarted.getStreak().getRemainingDays());
      assertEquals(null, restarted.getRpBooster());
      return null;
    });
  }

  static String login(String name) throws Exception {
    return new JsonReader().parse(post("/login", null, "{\"name\": \"" + name + "\"}")).getString("token");
  }

  static String post(String path, String token, String body) throws Exception {
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + server.getHttpPort() + path))
        .POST(HttpRequest.BodyPublishers.ofString(body));
    if (token != null) request.header("Authorization", "Bearer " + token);
    return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  /** The player names among the leaderboard's texts, in their order. */
  static List<String> names(List<String> rows) {
    List<String> names = new ArrayList<>();
    for (String row : rows) if (row.equals("Omar") || row.equals("Nadia") || row.startsWith("Guest")) names.add(row.startsWith("Guest") ? "Guest" : row);
    return names;
  }

  static boolean shows(Class<? extends Actor> type) {
    try {
      return onRender(() -> !find((Group) game.getScreen(), type).isEmpty());
    } catch (Exception e) {
      return false;
    }
  }

  static List<String> texts(Group group) {
    List<String> texts = new ArrayList<>();
    for (Label label : find(group, Label.class)) texts.add(label.getText().toString());
    return texts;
  }

  static <T> T onRender(Callable<T> job) throws Exception {
    CompletableFuture<T> result = new CompletableFuture<>();
    Gdx.app.postRunnable(() -> {
      try {
        result.complete(job.call());
      } catch (Throwable e) {
        result.completeExceptionally(e);
      }
    });
    return result.get(10, TimeUnit.SECONDS);
  }

  static void click(Actor actor) {
    InputEvent event = new InputEvent();
    event.setButton(0);
    for (EventListener listener : actor.getListeners())
      if (listener instanceof ClickListener) ((ClickListener) listener).clicked(event, 1, 1);
  }

  static <T extends Actor> List<T> find(Group group, Class<T> type) {
    List<T> out = new ArrayList<>();
    for (Actor child : group.getChildren()) {
      if (type.isInstance(child)) out.add(type.cast(child));
      if (child instanceof Group) out.addAll(find((Group) child, type));
    }
    return out;
  }

  static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(20);
    assertTrue(condition.getAsBoolean(), "timed out");
  }

  static void deleteAll(File file) {
    File[] children = file.listFiles();
    if (children != null) for (File child : children) deleteAll(child);
    file.delete();
  }
}
