package settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.cards.HandCardsView;
import app.cards.PowerCard;
import app.game.CardUtil;
import app.home.HomeScreen;
import app.surface.TableSurface;
import app.ui.ToggleButton;
import app.ui.settings.Slider;
import app.ui.widget.MenuItem;
import bola.ui.ModePanelTest;
import estimation.app.EstimationGame;
import estimation.app.StartTest;
import game.table.TableScreen;
import i18n.Strings;
import menu.widgets.LabeledButton;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;
import popups.StartOfflinePopup;

/** The settings screen as the home screen's settings control opens it, and where the game reads its settings. */
class SettingsScreenTest {

  static EstimationGame game;
  static HeadlessApplication app;

  @BeforeAll
  static void start() throws Exception {
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    game = new EstimationGame();
    game.setPlatform(new DesktopModule(new DesktopAuthProviders(), new DesktopPlatformHelper()), new UnpaidPurchaseManager());
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    config.preferencesDirectory = ".prefs/estimation-test-" + UUID.randomUUID() + "/";
    app = new HeadlessApplication(game, config);
    waitFor("home", () -> game.getScreen() instanceof HomeScreen);
  }

  @AfterAll
  static void stop() {
    app.exit();
  }

  static <T> T onAppThread(Callable<T> step) throws Exception {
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

  static void waitFor(String what, Callable<Boolean> check) throws Exception {
    long end = System.currentTimeMillis() + 60000;
    while (!onAppThread(check)) {
      assertTrue(System.currentTimeMillis() < end, "waited for " + what);
      Thread.sleep(20);
    }
  }

  static void tap(Actor actor) {
    Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.enter, InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
      InputEvent event = new InputEvent();
      event.setType(type);
      event.setStage(actor.getStage());
      event.setStageX(at.x);
      event.setStageY(at.y);
      event.setButton(0);
      actor.fire(event);
    }
  }

  static <T extends Actor> List<T> find(Class<T> type) {
    return ModePanelTest.find((Group) game.getScreen(), type, new ArrayList<>());
  }

  /** The home screen's settings control, pressed; waits for the screen's full layout. */
  static SettingsScreen openSettings() throws Exception {
    onAppThread(() -> {
      for (LabeledButton button : find(LabeledButton.class))
        if (ModePanelTest.find(button, Label.class, new ArrayList<>()).get(0).getText().toString().equals(Strings.get("settings"))) tap(button);
      return null;
    });
    waitFor("the settings screen", () -> !find(SettingsScreen.class).isEmpty() && find(Slider.class).size() == 3);
    return onAppThread(() -> find(SettingsScreen.class).get(0));
  }

  static MenuItem menuItem(String key) {
    for (MenuItem item : find(MenuItem.class))
      for (Label label : ModePanelTest.find(item, Label.class, new ArrayList<>()))
        if (label.getText().toString().equals(Strings.get(key))) return item;
    throw new AssertionError("no " + key);
  }

  @Test
  void theSortAndThePresetSetInTheScreenAreTheHandsOrderAndTheTablesColourAndResetRestoresTheDefault() throws Exception {
    SettingsScreen screen = openSettings();
    onAppThread(() -> {
      // The rank order toggle is the upper one; the red preset is the clickable red slot.
      List<ToggleButton> toggles = find(ToggleButton.class);
      ToggleButton ranks = toggles.get(0).getY() > toggles.get(1).getY() ? toggles.get(0) : toggles.get(1);
      tap(ranks);
      for (Image slot : find(Image.class))
        if (slot.getColor().r > 0.8f && slot.getColor().g < 0.2f && slot.getListeners().size > 0) tap(slot);
      return null;
    });
    // The sliders bring the preset into their range, and the screen keeps what they show.
    for (int frame = 0; frame < 5; frame++) onAppThread(() -> null);
    assertEquals(100f, onAppThread(() -> find(Slider.class).get(0).getValue()));
    Color chosen = Color.valueOf(game.getPreferences().getString("background_color"));
    assertTrue(chosen.r > 0.8f && chosen.g < 0.2f && chosen.b < 0.2f, chosen.toString());

    onAppThread(() -> {
      screen.dismiss(false);
      StartOfflinePopup.startGame(game, StartOfflinePopup.DEFAULT_MODE);
      return null;
    });
    try {
      waitFor("the deal", () -> game.getScreen() instanceof TableScreen && !find(HandCardsView.class).isEmpty()
          && ModePanelTest.find(find(HandCardsView.class).get(0), PowerCard.class, new ArrayList<>()).size() == 13);
      int[] hand = onAppThread(() -> {
        List<PowerCard> cards = ModePanelTest.find(find(HandCardsView.class).get(0), PowerCard.class, new ArrayList<>());
        int[] codes = new int[cards.size()];
        for (int i = 0; i < codes.length; i++) codes[i] = cards.get(i).getCardType();
        return codes;
      });
      for (int i = 1; i < hand.length; i++) {
        if (CardUtil.getColor(hand[i]) == CardUtil.getColor(hand[i - 1]))
          assertTrue(CardUtil.getRank(hand[i]) > CardUtil.getRank(hand[i - 1]), "ranks ascending within a suit");
        else
          assertTrue(CardUtil.getColor(hand[i]) > CardUtil.getColor(hand[i - 1]), "suits in order");
      }
      Color cloth = onAppThread(() -> find(TableSurface.class).get(0).getChildren().first().getColor());
      assertEquals(chosen, cloth);
    } finally {
      onAppThread(() -> {
        game.getPreferences().remove("offline_game");
        game.getNavigator().reset();
        return null;
      });
    }

    waitFor("home", () -> game.getScreen() instanceof HomeScreen);
    openSettings();
    onAppThread(() -> {
      tap(menuItem("reset"));
      return null;
    });
    for (int frame = 0; frame < 5; frame++) onAppThread(() -> null);
    assertEquals(0f, onAppThread(() -> find(Slider.class).get(0).getValue()));
    assertEquals(40f, onAppThread(() -> find(Slider.class).get(1).getValue()));
    assertFalse(game.getPreferences().contains("background_color"), "reset keeps no colour");
    assertEquals(Color.WHITE, UiSettings.getBackgroundColor());
    onAppThread(() -> {
      find(SettingsScreen.class).get(0).dismiss(false);
      return null;
    });
  }

  /** The language icons from left to right: eng, frn, arb. */
  static app.ui.StatusIcon languageIcon(int index) {
    List<app.ui.StatusIcon> icons = find(app.ui.StatusIcon.class);
    icons.sort((a, b) -> Float.compare(a.getX(), b.getX()));
    return icons.get(index);
  }

  @Test
  void choosingFrenchThenArabicPostsTheLanguageAndShowsItsTextsShapedRightToLeft() throws Exception {
    List<String> posted = new ArrayList<>();
    onAppThread(() -> {
      game.getEventBus().on("app_set_language", data -> posted.add(Strings.language()));
      return null;
    });
    openSettings();
    onAppThread(() -> {
      tap(languageIcon(1));
      return null;
    });
    assertEquals("Paramètres", Strings.get("settings-title"));
    // The home screen builds itself again in French; the settings screen comes back over it.
    waitFor("the French title", () -> {
      for (Label label : find(Label.class)) if (label.getText().toString().equals("Paramètres")) return true;
      return false;
    });
    waitFor("the settings screen back", () -> find(app.ui.StatusIcon.class).size() == 3);
    onAppThread(() -> {
      tap(languageIcon(2));
      return null;
    });
    assertEquals(List.of("frn", "arb"), posted);
    assertEquals("arb", game.getPreferences().getString("language"));
    // "الإعدادات": alef, lam-alef, then ain to alef joined, drawn from the right.
    String shaped = "\uFE95\uFE8D\uFEA9\uFE8D\uFEAA\uFECB\uFEF9\uFE8D";
    assertEquals(shaped, Strings.get("settings-title"));
    waitFor("the Arabic title", () -> {
      for (Label label : find(Label.class)) if (label.getText().toString().equals(shaped)) return true;
      return false;
    });
    onAppThread(() -> {
      game.getLocaleStore().setLanguage("eng");
      return null;
    });
    waitFor("the settings screen back", () -> find(app.ui.StatusIcon.class).size() == 3);
    onAppThread(() -> {
      find(SettingsScreen.class).get(0).dismiss(false);
      return null;
    });
  }

  @Test
  void restoringPurchasesFromTheScreenFindsNothingToRestore() throws Exception {
    openSettings();
    onAppThread(() -> {
      tap(menuItem("restore-purchases"));
      return null;
    });
    waitFor("the answer", () -> !find(RestorePurchasesDialog.class).isEmpty() && find(RestorePurchasesDialog.class).get(0).getResult() != null);
    assertEquals("nothing-to-restore", onAppThread(() -> find(RestorePurchasesDialog.class).get(0).getResult()));
    assertTrue(onAppThread(() -> find(SettingsScreen.class).isEmpty()), "the screen makes way for the dialog");
    assertFalse(game.getPreferences().getBoolean("ads_removed", false));
    onAppThread(() -> {
      find(RestorePurchasesDialog.class).get(0).dismiss(false);
      return null;
    });
  }
}
