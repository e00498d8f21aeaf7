package estimation.app;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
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
import java.util.function.Predicate;

import org.junit.jupiter.api.extension.AfterAllCallback;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.JsonReader;

import app.home.HomeScreen;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;
import server.StandInServer;

/**
 * The tests' running program: EstimationGame on the headless backend with the mock GL, the desktop
 * stand-ins and a fresh preferences folder; and the steps the tests take on it. A test class that
 * shares one program registers it: {@code @RegisterExtension static final TestApp app = new TestApp();}
 * (started before its tests, stopped after them); a single test calls start() and stop().
 */
public final class TestApp implements BeforeAllCallback, AfterAllCallback {

  public final EstimationGame game = new EstimationGame();
  public final DesktopAuthProviders auth = new DesktopAuthProviders();
  public final DesktopModule platform = new DesktopModule(auth, new DesktopPlatformHelper());
  /** The server stand-in the program talks to, when it has one (see withServer). */
  public StandInServer server;
  private boolean serve;
  private boolean home = true;
  private final String prefs = ".prefs/estimation-test-" + UUID.randomUUID() + "/";
  private Headless app;
  private static volatile Thread appThread;

  public TestApp() {
    game.setPlatform(platform, new UnpaidPurchaseManager());
  }

  /** Starts the server stand-in on free ports before the program, pointed at it. */
  public TestApp withServer() {
    serve = true;
    return this;
  }

  /** Lets the tests in as soon as the program has its profile, while it still loads its home screen. */
  public TestApp beforeHome() {
    home = false;
    return this;
  }

  /** Starts a program and waits for its home screen. */
  public static TestApp start() throws Exception {
    TestApp started = new TestApp();
    started.beforeAll(null);
    return started;
  }

  @Override
  public void beforeAll(ExtensionContext context) throws Exception {
    if (serve) server = startServer();
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    config.preferencesDirectory = prefs;
    app = new Headless(game, config);
    if (home) waitFor("home", () -> game.getScreen() instanceof HomeScreen);
    else waitFor("the profile", () -> game.getProfile() != null);
  }

  @Override
  public void afterAll(ExtensionContext context) throws Exception {
    stop();
  }

  /** Ends the program (its disposal included), deletes its preferences folder and stops its server. */
  public void stop() throws Exception {
    app.end();
    deleteAll(new File(System.getProperty("user.home"), prefs));
    if (serve) stopServer(server);
  }

  private static class Headless extends HeadlessApplication {
    Headless(EstimationGame game, HeadlessApplicationConfiguration config) {
      super(game, config);
    }

    void end() throws InterruptedException {
      exit();
      mainLoopThread.join(5000);
    }
  }

  private static void deleteAll(File file) {
    File[] children = file.listFiles();
    if (children != null) for (File child : children) deleteAll(child);
    file.delete();
  }

  /** Runs the step on the application's thread (at once when already there) and returns its result. */
  public static <T> T onAppThread(Callable<T> step) throws Exception {
    if (Thread.currentThread() == appThread) return step.call();
    CompletableFuture<T> result = new CompletableFuture<>();
    Gdx.app.postRunnable(() -> {
      appThread = Thread.currentThread();
      try {
        result.complete(step.call());
      } catch (Throwable e) {
        result.completeExceptionally(e);
      }
    });
    return result.get(30, TimeUnit.SECONDS);
  }

  public interface Step {
    void run() throws Exception;
  }

  public static void run(Step step) throws Exception {
    onAppThread(() -> {
      step.run();
      return null;
    });
  }

  /** Waits, frame after frame, until the check (run on the app's thread) holds. */
  public static void waitFor(String what, Callable<Boolean> check) throws Exception {
    long end = System.currentTimeMillis() + 60000;
    while (!onAppThread(check)) {
      assertTrue(System.currentTimeMillis() < end, "waited for " + what);
      Thread.sleep(20);
    }
  }

  public static void waitFor(Callable<Boolean> check) throws Exception {
    waitFor("the check", check);
  }

  /** The program's current screen. */
  public static Group screen() {
    return (Group) ((Game) Gdx.app.getApplicationListener()).getScreen();
  }

  /** A tap on the actor's centre, as the stage delivers it: to the actor or its child hit there. */
  public static void tap(Actor actor) {
    Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    Actor hit = actor.hit(actor.getWidth() / 2, actor.getHeight() / 2, true);
    for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.enter, InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
      InputEvent event = new InputEvent();
      event.setType(type);
      event.setStage(actor.getStage());
      event.setStageX(at.x);
      event.setStageY(at.y);
      event.setButton(0);
      (hit == null ? actor : hit).fire(event);
    }
  }

  /** The actor's click listeners told of a click, as a button's own click would. */
  public static void click(Actor actor) {
    InputEvent event = new InputEvent();
    event.setType(InputEvent.Type.touchUp);
    event.setButton(0);
    event.setListenerActor(actor);
    for (EventListener listener : actor.getListeners())
      if (listener instanceof ClickListener) ((ClickListener) listener).clicked(event, 1, 1);
  }

  /** The actors of the type below the group, parents before their children. */
  public static <T extends Actor> List<T> find(Group group, Class<T> type) {
    List<T> out = new ArrayList<>();
    for (Actor child : group.getChildren()) {
      if (type.isInstance(child)) out.add(type.cast(child));
      if (child instanceof Group) out.addAll(find((Group) child, type));
    }
    return out;
  }

  /** The first actor of the type below the group that matches, or null. */
  public static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> match) {
    for (T actor : find(group, type)) if (match.test(actor)) return actor;
    return null;
  }

  /** The texts of the labels below the group. */
  public static List<String> texts(Group group) {
    List<String> texts = new ArrayList<>();
    for (Label label : find(group, Label.class)) texts.add(label.getText().toString());
    return texts;
  }

  public static int freePort() throws Exception {
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  /** Points the program's config at a server on these local ports. */
  public static void pointAt(int httpPort, int socketPort) {
    System.setProperty("config.api_url", "http://localhost:" + httpPort);
    System.setProperty("config.ws_port", "" + socketPort);
    System.setProperty("config.wss_port", "" + socketPort);
  }

  /** The server stand-in on free ports, with the program's config pointed at it. */
  public static StandInServer startServer() throws Exception {
    StandInServer server = new StandInServer(0, 0);
    server.start();
    pointAt(server.getHttpPort(), server.getSocketPort());
    return server;
  }

  public static void stopServer(StandInServer server) {
    if (server != null) server.stop();
    for (String key : new String[] {"api_url", "ws_port", "wss_port"}) System.clearProperty("config." + key);
  }

  /** A POST to the server the config points at, as another device would send it. */
  public static String post(String path, String token, String body) throws Exception {
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(System.getProperty("config.api_url") + path))
        .POST(HttpRequest.BodyPublishers.ofString(body));
    if (token != null) request.header("Authorization", "Bearer " + token);
    return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  /** Signs the player in on this device by name, as the sign-in does, and waits for the profile; the token. */
  public String signIn(String name) throws Exception {
    String token = login(name);
    run(() -> {
      game.getPreferences().putString("token", token);
      game.getProfile().initialize();
    });
    waitFor("the profile", () -> game.getProfile().hasProfileCache());
    return token;
  }

  /** The token of the player signed in by name. */
  public static String login(String name) throws Exception {
    return new JsonReader().parse(post("/login", null, "{\"name\": \"" + name + "\"}")).getString("token");
  }
}
