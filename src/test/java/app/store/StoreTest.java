package app.store;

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

import app.cards.CardStyles;
import app.dialog.CautionDialog;
import app.dialog.UpdateRequiredDialog;
import app.screen.UpdateScreen;
import app.ui.widget.MenuItem;
import app.home.HomeScreen;
import data.ProfileData;
import estimation.app.EstimationGame;
import estimation.app.StartTest;
import menu.widgets.LabeledButton;
import notice.ShopSuccessPopup;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;
import popup.ErrorPopup;
import popups.ReasonPopup;
import purchase.PurchaseAction;
import screen.StoreScreen;
import server.StandInServer;
import ui.store.CategoryCard;
import ui.store.CategoryInfo;

/** The store (from the home screen's store control) of a signed-in player against the server stand-in. */
class StoreTest {

  static StandInServer server;
  static EstimationGame game;
  static HeadlessApplication app;
  static String prefs = ".prefs/estimation-store-" + UUID.randomUUID() + "/";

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
    HttpRequest login = HttpRequest.newBuilder(URI.create("http://localhost:" + server.getHttpPort() + "/login"))
        .POST(HttpRequest.BodyPublishers.ofString("{\"name\": \"Salma\"}")).build();
    String token = new JsonReader().parse(HttpClient.newHttpClient().send(login, HttpResponse.BodyHandlers.ofString()).body()).getString("token");
    run(() -> {
      game.getPreferences().putString("token", token);
      game.getProfile().initialize();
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
  void anAffordableCardDesignIsBoughtEquippedAndPaidFor() throws Exception {
    ProfileData profile = game.getProfile();
    int coins = profile.getCoins();
    category(CategoryInfo.CARDS);
    run(() -> click(tile("cards/royal")));
    run(() -> click(find(last(find(screen(), PurchaseAction.class)), LabeledButton.class).get(0)));
    waitFor(() -> !find(screen(), ShopSuccessPopup.class).isEmpty());
    assertEquals(coins - 2500, profile.getCoins());
    assertTrue(profile.getOwnedCards().contains("royal", false));
    assertEquals("royal", CardStyles.current());
    assertTrue(onRender(() -> tile("cards/royal").isOwned()));
  }

  @Test
  void aDesignTooDearShowsTheCautionAndChangesNothing() throws Exception {
    ProfileData profile = game.getProfile();
    int coins = profile.getCoins();
    String table = profile.getSelectedTable();
    category(CategoryInfo.TABLES);
    run(() -> click(tile("tables/wood")));
    run(() -> click(find(last(find(screen(), PurchaseAction.class)), LabeledButton.class).get(0)));
    waitFor(() -> !find(screen(), CautionDialog.class).isEmpty());
    assertEquals(i18n.Strings.get("not-enough-coins"), last(find(screen(), CautionDialog.class)).getText());
    assertEquals(coins, profile.getCoins());
    assertFalse(profile.getOwnedTables().contains("wood", false));
    assertEquals(table, profile.getSelectedTable());
  }

  @Test
  void aDesignOutsideTheSubscriptionShowsItsReason() throws Exception {
    category(CategoryInfo.CARDS);
    int offers = find(screen(), PurchaseAction.class).size();
    run(() -> click(tile("cards/golden")));
    assertEquals("special-content", last(find(screen(), ReasonPopup.class)).getReason());
    assertEquals(offers, find(screen(), PurchaseAction.class).size());
  }

  @Test
  void aCoinPackBoughtWithRealMoneyIsRefusedAndGrantsNothing() throws Exception {
    List<String> answers = new ArrayList<>();
    int coins = game.getProfile().getCoins();
    category(CategoryInfo.COINS);
    run(() -> {
      game.getEvents().on("purchase_failed", data -> answers.add("failed"));
      game.getEvents().on("purchase_success", data -> answers.add("paid"));
      click(button("10000 " + i18n.Strings.get("coins")));
    });
    assertEquals(List.of("failed"), answers);
    assertEquals(i18n.Strings.get("purchase-failed"), last(find(screen(), ErrorPopup.class)).getText());
    assertEquals(coins, game.getProfile().getCoins());
  }

  @Test
  void aPurchaseTheServerServesOnlyToNewerVersionsAsksForTheUpdate() throws Exception {
    category(CategoryInfo.TABLES);
    server.setMinVersion(core.AppContext.getVersion() + 1);
    try {
      run(() -> click(tile("tables/red")));
      run(() -> click(find(last(find(screen(), PurchaseAction.class)), LabeledButton.class).get(0)));
      waitFor(() -> !find(screen(), UpdateRequiredDialog.class).isEmpty());
      run(() -> click(find(last(find(screen(), UpdateRequiredDialog.class)), MenuItem.class).get(0)));
      waitFor(() -> game.getScreen() instanceof UpdateScreen);
    } finally {
      server.setMinVersion(0);
    }
    assertFalse(game.getProfile().getOwnedTables().contains("red", false));
  }

  static LabeledButton button(String text) {
    for (LabeledButton button : find(screen(), LabeledButton.class)) {
      if (find(button, Label.class).get(0).getText().toString().equals(text)) return button;
    }
    throw new AssertionError("no button " + text);
  }

  /** Opens a store category: the home screen's store control, then the column of categories. */
  static void category(int category) throws Exception {
    run(() -> game.getNavigator().reset());
    run(() -> click(button(i18n.Strings.get("store"))));
    assertEquals(CategoryInfo.COINS, ((StoreScreen) game.getScreen()).getSelectedCategory());
    run(() -> {
      for (CategoryCard card : find(screen(), CategoryCard.class)) {
        if (card.getCategory() == category) click(card);
      }
    });
    assertEquals(category, ((StoreScreen) game.getScreen()).getSelectedCategory());
  }

  static StoreItem tile(String path) {
    for (StoreItem item : find(screen(), StoreItem.class)) {
      if (((StoreTab.PurchasableItem) item).def.getCode().equals(path.substring(path.indexOf('/') + 1))
          && ((StoreTab.PurchasableItem) item).tab.cards == path.startsWith("cards/")) return item;
    }
    throw new AssertionError("no tile " + path);
  }

  static <T> T last(List<T> list) {
    return list.get(list.size() - 1);
  }

  static Group screen() {
    return (Group) game.getScreen();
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
