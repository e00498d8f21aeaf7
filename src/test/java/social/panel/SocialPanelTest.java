package social.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import app.dialog.CautionDialog;
import app.dialog.ConfirmAction;
import app.home.HomeScreen;
import app.lobby.popup.IconButton;
import app.lobby.popup.LobbyScreen;
import estimation.app.EstimationGame;
import estimation.app.StartTest;
import i18n.Strings;
import input.SearchTextField;
import menu.widgets.LabeledButton;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;
import server.StandInServer;
import social.profile.FriendNameComparator;
import social.profile.UserProfile;
import sort.SortComparator;
import sort.SortEntry;
import sort.SortOrder;
import tabs.FriendsTab;
import tabs.RequestsTab;

/** The social panel, opened from the home screen, against the server stand-in. */
class SocialPanelTest {

  private static StandInServer server;
  private static EstimationGame game;
  private static HeadlessApplication app;
  private static String prefs;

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
    prefs = ".prefs/estimation-social-" + UUID.randomUUID() + "/";
    config.preferencesDirectory = prefs;
    app = new HeadlessApplication(game, config);
    waitFor(() -> game.getScreen() instanceof HomeScreen);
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
  void aRequestByNameIsAcceptedByTheOtherPlayerAndAFriendIsRemovedAfterConfirming() throws Exception {
    String nadia = login("Nadia");
    String omar = login("Omar");
    // Zed asks Omar from another device; Omar accepts it there.
    post("/friends/requests", login("Zed"), "{\"username\": \"omar\"}");
    post("/friends/requests/accept", omar, "{\"user_id\": " + idOf(omar, "Zed") + "}");

    // Omar, on the home screen's friends control: a name nobody has is refused with its reason.
    LobbyScreen panel = openPanel(omar);
    click(panel, RequestsTab.class, tab -> true);
    sendRequest(panel, "Nobody");
    waitFor(() -> onApp(() -> find(screen(), CautionDialog.class,
        d -> d.getText().equals(Strings.get("add-friend-not-found"))) != null));
    Thread.sleep(700);
    sendRequest(panel, "Nadia");
    waitFor(() -> onApp(() -> panel.currentPage() instanceof PendingPage && shows(panel, "Nadia")));

    // Nadia sees the request and accepts it: both are friends.
    LobbyScreen hers = openPanel(nadia);
    click(hers, RequestsTab.class, tab -> true);
    waitFor(() -> onApp(() -> shows(hers, "Omar")));
    // The row's buttons are reject, then accept.
    click(hers, IconButton.class, button -> button.getParent().getParent() instanceof RequestRow
        && ((RequestRow) button.getParent().getParent()).profile.getUsername().equals("Omar")
        && button.getParent().getChildren().peek() == button);
    click(hers, FriendsTab.class, tab -> true);
    waitFor(() -> onApp(() -> hers.currentPage() instanceof FriendsPage && shows(hers, "Omar") && shows(hers, Strings.get("offline"))));

    // Omar's friends list holds Nadia and Zed; the search keeps Nadia only.
    LobbyScreen his = openPanel(omar);
    waitFor(() -> onApp(() -> shows(his, "Nadia") && shows(his, "Zed")));
    onApp(() -> {
      find(his, SearchTextField.class, field -> true).setText("na");
      return null;
    });
    assertTrue(onApp(() -> shows(his, "Nadia") && !shows(his, "Zed")));

    // Remove asks first: Nadia stays a friend until Yes is pressed.
    click(his, FriendMoreAction.class, more -> more.row.friend.getUsername().equals("Nadia"));
    click(his, RemoveFriendAction.class, remove -> true);
    ConfirmAction confirm = onApp(() -> find(screen(), ConfirmAction.class, c -> true));
    assertNotNull(confirm);
    assertEquals(2, friendsOf(omar).size);
    onApp(() -> {
      confirm.confirm();
      return null;
    });
    assertNull(onApp(() -> find(his, FriendRow.class, row -> row.friend.getUsername().equals("Nadia"))));
    waitFor(() -> friendsOf(omar).size == 1);
    assertEquals("Zed", friendsOf(omar).get(0).getString("username"));
  }

  @Test
  void theFriendsAreOrderedAvailablePlayingSpectatingThenOfflineAndByNameWithin() {
    SortOrder order = new SortOrder();
    order.put(1, new SortEntry(0, null));
    order.put(2, new SortEntry(3, "t1"));
    order.put(3, new SortEntry(1, null));
    order.put(5, new SortEntry(2, "t2"));
    Array<UserProfile> friends = new Array<>();
    String[] names = {"dora", "Carl", "bea", "Ann", "eve"};
    for (int i = 0; i < names.length; i++) {
      friends.add(new UserProfile(new JsonReader().parse("{\"id\": " + (i + 1) + ", \"username\": \"" + names[i] + "\", \"avatar\": \"a\"}")));
    }
    // As FriendsPage.refreshRows sorts: by name, then (stable) by presence.
    friends.sort(new FriendNameComparator());
    friends.sort(new SortComparator(order, true));
    StringBuilder shown = new StringBuilder();
    for (UserProfile friend : friends) shown.append(friend.getUsername()).append(' ');
    assertEquals("bea eve Carl Ann dora ", shown.toString());
  }

  /** Signs the player in on this device and opens the panel as the home screen's friends control does. */
  private static LobbyScreen openPanel(String token) throws Exception {
    onApp(() -> {
      LobbyScreen open = find(screen(), LobbyScreen.class, p -> true);
      if (open != null) open.remove();
      game.getPreferences().putString("token", token);
      game.getProfile().initialize();
      return null;
    });
    click(screen(), LabeledButton.class, button -> shows(button, Strings.get("friends")));
    LobbyScreen panel = onApp(() -> find(screen(), LobbyScreen.class, p -> true));
    assertNotNull(panel);
    return panel;
  }

  private static void sendRequest(LobbyScreen panel, String name) throws Exception {
    waitFor(() -> onApp(() -> panel.currentPage() instanceof RequestsPage && find(panel, SearchTextField.class, f -> true) != null));
    onApp(() -> {
      find(panel, SearchTextField.class, field -> true).setText(name);
      return null;
    });
    click(find(panel, SearchTextField.class, field -> true), LabeledButton.class, button -> true);
  }

  private static HomeScreen screen() {
    return (HomeScreen) game.getScreen();
  }

  /** Presses and releases the first actor of the type that matches, at its centre. */
  private static <T extends Actor> void click(Group root, Class<T> type, Predicate<T> match) throws Exception {
    waitFor(() -> onApp(() -> find(root, type, match) != null));
    onApp(() -> {
      T actor = find(root, type, match);
      Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
      Actor hit = actor.hit(actor.getWidth() / 2, actor.getHeight() / 2, true);
      if (hit == null) hit = actor;
      for (InputEvent.Type step : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
        InputEvent event = new InputEvent();
        event.setType(step);
        event.setStage(actor.getStage());
        event.setStageX(centre.x);
        event.setStageY(centre.y);
        event.setButton(0);
        hit.fire(event);
      }
      return null;
    });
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
    return find(group, Label.class, label -> label.isVisible() && text != null && text.contentEquals(label.getText())) != null;
  }

  private static String login(String name) throws Exception {
    return new JsonReader().parse(post("/login", null, "{\"name\": \"" + name + "\"}")).getString("token");
  }

  private static JsonValue friendsOf(String token) throws Exception {
    return new JsonReader().parse(get("/friends", token)).get("friends");
  }

  private static int idOf(String token, String name) throws Exception {
    for (JsonValue request : new JsonReader().parse(get("/friends/requests", token)).get("received")) {
      if (request.getString("username").equals(name)) return request.getInt("id");
    }
    return 0;
  }

  private static String post(String path, String token, String body) throws Exception {
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + server.getHttpPort() + path))
        .POST(HttpRequest.BodyPublishers.ofString(body));
    if (token != null) request.header("Authorization", "Bearer " + token);
    return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  private static String get(String path, String token) throws Exception {
    HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + server.getHttpPort() + path))
        .header("Authorization", "Bearer " + token).build();
    return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
  }

  private static <T> T onApp(Callable<T> step) throws Exception {
    CompletableFuture<T> result = new CompletableFuture<>();
    Gdx.app.postRunnable(() -> {
      try {
        result.complete(step.call());
      } catch (Throwable e) {
        result.completeExceptionally(e);
      }
    });
    return result.get(10, TimeUnit.SECONDS);
  }

  private interface Check {
    boolean holds() throws Exception;
  }

  private static void waitFor(Check check) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (!check.holds() && System.currentTimeMillis() < end) Thread.sleep(30);
    assertTrue(check.holds(), "timed out");
  }

  private static void deleteAll(File file) {
    File[] children = file.listFiles();
    if (children != null) for (File child : children) deleteAll(child);
    file.delete();
  }
}
