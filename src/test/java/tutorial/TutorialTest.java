package tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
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
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.home.HomeScreen;
import app.screen.ResultsPanel;
import app.screen.TutorialScreen;
import credits.SocialLinksPanel;
import estimation.app.EstimationGame;
import estimation.app.StartTest;
import i18n.Strings;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;

/** The tutorial and the credits, opened from the home screen's controls. */
class TutorialTest {

  static EstimationGame game;
  static DesktopModule platform;
  static HeadlessApplication app;
  static String prefs = ".prefs/estimation-test-" + UUID.randomUUID() + "/";

  @BeforeAll
  static void start() throws Exception {
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    game = new EstimationGame();
    platform = new DesktopModule(new DesktopAuthProviders(), new DesktopPlatformHelper());
    game.setPlatform(platform, new UnpaidPurchaseManager());
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    config.preferencesDirectory = prefs;
    app = new HeadlessApplication(game, config);
    long end = System.currentTimeMillis() + 15000;
    while (!(game.getScreen() instanceof HomeScreen) && System.currentTimeMillis() < end) Thread.sleep(20);
  }

  @AfterAll
  static void stop() throws Exception {
    app.exit();
    Thread.sleep(200);
    deleteAll(new File(System.getProperty("user.home"), prefs));
  }

  @Test
  void theArrowsWalkEachChainFromItsFirstPageToItsLastAndStopThere() throws Exception {
    onRenderThread(() -> {
      click(link((Group) game.getScreen(), "tutorial"));
      return null;
    });
    List<String> walked = onRenderThread(() -> {
      TutorialPage page = (TutorialPage) game.getScreen();
      List<String> titles = new ArrayList<>();
      for (String chain : new String[] {"game-ui-title", "multiplayer-title", "game-rules-title"}) {
        click(link(page, chain));
        TutorialScreen tutorial = find(page, TutorialScreen.class).get(0);
        titles.add(title(tutorial) + (arrow(tutorial, false) == null ? "" : " <"));
        for (Actor right = arrow(tutorial, true); right != null; right = arrow(tutorial, true)) {
          click(right);
          titles.add(title(tutorial));
        }
        titles.add("|");
      }
      return titles;
    });
    assertEquals(PAGES, walked);
    // Back from the last page.
    assertEquals("game-flow-title", onRenderThread(() -> {
      TutorialScreen tutorial = find((Group) game.getScreen(), TutorialScreen.class).get(0);
      click(arrow(tutorial, false));
      return title(tutorial);
    }));
    onRenderThread(() -> {
      game.getNavigator().back();
      return null;
    });
  }

  @Test
  void theScoringPageShowsTheValuesOfItsTable() throws Exception {
    List<String> values = onRenderThread(() -> {
      game.getService(TutorialModule.class).open(3);
      TutorialScreen tutorial = find((Group) game.getScreen(), TutorialScreen.class).get(0);
      for (Actor right = arrow(tutorial, true); right != null; right = arrow(tutorial, true)) click(right);
      List<String> texts = new ArrayList<>();
      for (Label label : find(find(tutorial, ResultsPanel.class).get(0), Label.class)) texts.add(label.getText().toString());
      game.getNavigator().back();
      return texts;
    });
    String tricks = Strings.get("tricks-amount");
    assertEquals(List.of("+10", "+" + tricks, "+10", "+10", "+10", "+25", "+33",
        "-10", "-" + tricks, "-10", "-10", "-10", "-25", "-33"), values.subList(values.size() - 14, values.size()));
  }

  @Test
  void aCreditsLinkAsksThePlatformToOpenIt() throws Exception {
    List<String> opened = new ArrayList<>();
    Net net = Gdx.net;
    Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class}, (proxy, method, args) -> {
      if (method.getName().equals("openURI")) opened.add((String) args[0]);
      return method.getReturnType() == boolean.class ? true : null;
    });
    try {
      onRenderThread(() -> {
        click(link((Group) game.getScreen(), "credits"));
        List<Actor> links = new ArrayList<>();
        for (Image image : find(find((Group) game.getScreen(), SocialLinksPanel.class).get(0), Image.class))
          if (image.getListeners().size > 0) links.add(image);
        click(links.get(0));
        click(links.get(3));
        return null;
      });
    } finally {
      Gdx.net = net;
    }
    assertEquals("calculator", platform.refusedApps.peek());
    assertEquals(List.of("https://community.example/groups/sample-group"), opened);
  }

  static <T> T onRenderThread(Callable<T> job) throws Exception {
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

  /** The control labelled with the text of the key. */
  static Actor link(Group group, String key) {
    for (TextLink link : find(group, TextLink.class))
      for (Label label : find(link, Label.class))
        if (label.getText().toString().equals(Strings.get(key))) return link;
    throw new AssertionError("no control " + key);
  }

  /** The three chains' pages by their titles' keys, each chain ending in "|". */
  static final List<String> PAGES = List.of("game-ui-title", "caller-panel-title", "levels-title", "rp-title", "|",
      "multiplayer-title", "table-object-title", "player-stats-title", "notes-title", "|",
      "game-rules-title", "card-values-title", "bids-title", "game-flow-title", "score-calculation-title", "|");

  /** The key of the page's title. */
  static String title(TutorialScreen tutorial) {
    for (Label label : find(tutorial, Label.class))
      for (String key : PAGES)
        if (label.getText().toString().equals(Strings.get(key))) return key;
    return null;
  }

  /** The right or left arrow button of the page, or null when it has none. */
  static Actor arrow(TutorialScreen tutorial, boolean right) {
    for (Actor child : tutorial.getChildren())
      if (!(child instanceof ScrollPane) && child.getListeners().size > 0 && (child.getX() > tutorial.getWidth() / 2) == right) return child;
    return null;
  }

  private static void deleteAll(File file) {
    File[] children = file.listFiles();
    if (children != null) for (File child : children) deleteAll(child);
    file.delete();
  }
}
