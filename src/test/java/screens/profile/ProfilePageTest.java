package screens.profile;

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
import org.junit.jupiter.api.Test;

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

import app.home.HomeScreen;
import app.schedule.SchedulePanel;
import app.screen.round.GameCard;
import app.screen.round.GameDetailPanel;
import app.screen.round.ResultBoardScreen;
import app.ui.widget.MenuItem;
import estimation.app.EstimationGame;
import estimation.app.StartTest;
import fourthtab.FourthTabPanel;
import homepanels.ProfileButton;
import nav.NavTabButton;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;
import popups.ReasonPopup;
import server.StandInServer;
import thirdtab.ThirdTabPanel;
import ui.content.ContentPanel;
import ui.profile.HandChartPanel;
import ui.profile.ProfileChartsPanel;

/** The profile page from the home screen's profile button, signed in against the server stand-in. */
class ProfilePageTest {

  static StandInServer server;
  static EstimationGame game;
  static HeadlessApplication app;
  static String prefs = ".prefs/estimation-profile-" + UUID.randomUUID() + "/";

  /** A finished classic game (mode 110) of two rounds, as the client reports it. */
  static final String GAME = "{\"game\": {\"mode\": 110, \"title\": \"Classic\", \"subtitle\": \"Offline\"},"
      + " \"players\": [{\"id\": 0, \"name\": \"Nadia\"}, {\"id\": 0, \"name\": \"Bot 1\"}, {\"id\": 0, \"name\": \"Bot 2\"},"
      + " {\"id\": 0, \"name\": \"Bot 3\"}], \"wins\": [42, 10, -5, 23], \"place\": 0, \"rounds\": ["
      + "{\"success\": true, \"calls\": [4, 3, 2, 4], \"with\": [false, false, false, false], \"call_index\": 0, \"color\": 1,"
      + " \"risk_index\": -1, \"risk\": 0, \"multiplier\": 1, \"tricks\": [4, 3, 2, 4], \"points\": [24, 13, 12, 14],"
      + " \"number\": 1, \"compulsory\": false},"
      + "{\"success\": false, \"number\": 2, \"color\": 2, \"compulsory\": false}]}";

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
    String login = post("/login", null, "{\"name\": \"Nadia\"}");
    onRender(() -> {
      game.getPreferences().putString("token", new JsonReader().parse(login).getString("token"));
      game.getProfile().initialize();
      return null;
    });
    waitFor(() -> game.getProfile().hasProfileCache());
    List<String> reported = new ArrayList<>();
    onRender(() -> {
      game.getProfile().reportGame(new JsonReader().parse(GAME), new callback.ResultCallback() {
        @Override
        public void onSuccess() {
          game.getProfile().refreshProfile(null, false);
          reported.add("ok");
        }

        @Override
        public void onFailure(Throwable t) {
          reported.add(t.toString());
        }
      });
      return null;
    });
    waitFor(() -> reported.size() == 1);
    assertEquals("ok", reported.get(0));
    waitFor(() -> !game.getProfile().getChatService().getStats().isEmpty());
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
  void theProfileButtonOpensTheFirstTabAndEachNavTabShowsItsPanel() throws Exception {
    onRender(() -> click(find(screen(), ProfileButton.class).get(0)));
    ProfilePage page = (ProfilePage) game.getScreen();
    assertEquals(1, find(page, ContentPanel.class).size());
    assertEquals(5, find(page, NavTabButton.class).size());

    @SuppressWarnings("unchecked")
    Class<? extends Actor>[] panels = new Class[] {ContentPanel.class, ProfileChartsPanel.class, null, ThirdTabPanel.class, FourthTabPanel.class};
    for (int tab = 4; tab >= 0; tab--) {
      final int index = tab;
      onRender(() -> click(find(screen(), NavTabButton.class).get(index)));
      if (panels[tab] != null) assertEquals(1, find(screen(), panels[tab]).size(), "tab " + tab);
    }
    assertEquals(3, find(onRender(() -> {
      click(find(screen(), NavTabButton.class).get(1));
      return screen();
    }), HandChartPanel.class).size());
    run(() -> game.getNavigator().back());
    assertTrue(game.getScreen() instanceof HomeScreen);
  }

  @Test
  void theChartsResetOfAPlayerWithoutTheGoldenSubscriptionShowsTheReason() throws Exception {
    onRender(() -> {
      game.getNavigator().push(new ProfilePage(1));
      click(screen().findActor("headerAction"));
      return null;
    });
    List<ReasonPopup> popups = find(screen(), ReasonPopup.class);
    assertEquals(1, popups.size());
    assertEquals("reset-chart", popups.get(0).getReason());
    run(() -> game.getNavigator().back());
  }

  @Test
  void aReportedGameShowsInThePastGamesAndOpensItsScoreSheet() throws Exception {
    run(() -> game.getNavigator().push(new ProfilePage(3)));
    waitFor(() -> find(screen(), GameCard.class).size() == 1);
    List<String> texts = texts(screen());
    assertTrue(texts.contains("Classic") && texts.contains("Nadia") && texts.contains("Bot 3"), texts.toString());

    onRender(() -> click(find(find(screen(), GameDetailPanel.class).get(0), MenuItem.class).get(0)));
    waitFor(() -> find(screen(), SchedulePanel.class).size() == 1);
    assertEquals(1, find(screen(), ResultBoardScreen.class).size());
    assertFalse(texts(screen()).contains(i18n.Strings.get("failed-to-load")));
    run(() -> game.getNavigator().back());
  }

  static Group screen() {
    return (Group) game.getScreen();
  }

  static String post(String path, String token, String body) throws Exception {
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + server.getHttpPort() + path))
        .POST(HttpRequest.BodyPublishers.ofString(body));
    if (token != null) request.header("Authorization", "Bearer " + token);
    return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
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

  static void run(Runnable job) throws Exception {
    onRender(() -> {
      job.run();
      return null;
    });
  }

  static Object click(Actor actor) {
    InputEvent event = new InputEvent();
    event.setButton(0);
    for (EventListener listener : actor.getListeners())
      if (listener instanceof ClickListener) ((ClickListener) listener).clicked(event, 1, 1);
    return null;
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
