/*
 * Drives the settings screen through the shared TestApp harness. Each test opens it by tapping the
 * home screen's settings button and acts on its widgets inside app-thread tasks. It then checks
 * the preferences, UiSettings and what other screens draw. The first test carries the chosen sort
 * and colour into an offline deal and then resets them, the second switches languages while
 * counting app_set_language events, and the third sends restore-purchases into its dialog. Every
 * test dismisses what it opened before ending, because all of them act on one static game
 * instance.
 */
package settings;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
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
import estimation.app.EstimationGame;
import estimation.app.TestApp;
import game.table.TableScreen;
import i18n.Strings;
import menu.widgets.LabeledButton;
import popups.StartOfflinePopup;

/** The settings screen as the home screen's settings control opens it, and where the game reads its settings. */
class SettingsScreenTest {

  /**
   * The extension starts one app for the whole class, and game is read from it once, so every test
   * shares the same game, navigator and preferences.
   */
  @RegisterExtension
  static final TestApp app = new TestApp();
  static final EstimationGame game = app.game;

  /**
   * Looks up actors of the given type under whatever screen() returns at the moment of the call,
   * so a result can go stale once the screen changes.
   */
  static <T extends Actor> List<T> find(Class<T> type) {
    return TestApp.find(screen(), type);
  }

  /** The home screen's settings control, pressed; waits for the screen's full layout. */
  static SettingsScreen openSettings() throws Exception {
    run(() -> {
      // Taps every LabeledButton whose first Label reads the localized "settings" text; get(0)
      // throws for a LabeledButton that holds no Label.
      for (LabeledButton button : find(LabeledButton.class))
        if (TestApp.find(button, Label.class).get(0).getText().toString().equals(Strings.get("settings"))) tap(button);
    });
    // The screen counts as ready only once its three sliders exist, so the later reads of slider 0
    // and slider 1 do not race the layout.
    waitFor("the settings screen", () -> !find(SettingsScreen.class).isEmpty() && find(Slider.class).size() == 3);
    return onAppThread(() -> find(SettingsScreen.class).get(0));
  }

  /**
   * Returns the first MenuItem, in find order, that holds a Label equal to the localized text of
   * key, and fails the test with an AssertionError naming the key when none matches.
   */
  static MenuItem menuItem(String key) {
    for (MenuItem item : find(MenuItem.class))
      for (Label label : TestApp.find(item, Label.class))
        if (label.getText().toString().equals(Strings.get(key))) return item;
    throw new AssertionError("no " + key);
  }

  @Test
  void theSortAndThePresetSetInTheScreenAreTheHandsOrderAndTheTablesColourAndResetRestoresTheDefault() throws Exception {
    SettingsScreen screen = openSettings();
    run(() -> {
      // The rank order toggle is the upper one; the red preset is the clickable red slot.
      List<ToggleButton> toggles = find(ToggleButton.class);
      // Takes whichever of the first two toggles sits higher, the larger y because scene2d's y
      // grows upward, so the choice does not depend on find order.
      ToggleButton ranks = toggles.get(0).getY() > toggles.get(1).getY() ? toggles.get(0) : toggles.get(1);
      tap(ranks);
      for (Image slot : find(Image.class))
        if (slot.getColor().r > 0.8f && slot.getColor().g < 0.2f && slot.getListeners().size > 0) tap(slot);
    });
    // The sliders bring the preset into their range, and the screen keeps what they show.
    for (int frame = 0; frame < 5; frame++) onAppThread(() -> null);
    assertEquals(100f, onAppThread(() -> find(Slider.class).get(0).getValue()));
    // The colour is stored as a string under background_color, and parsing it with Color.valueOf
    // allows a channel check here and an exact comparison with the table cloth later.
    Color chosen = Color.valueOf(game.getPreferences().getString("background_color"));
    assertTrue(chosen.r > 0.8f && chosen.g < 0.2f && chosen.b < 0.2f, chosen.toString());

    onAppThread(() -> {
      screen.dismiss(false);
      StartOfflinePopup.startGame(game, StartOfflinePopup.DEFAULT_MODE);
      return null;
    });
    try {
      // Ready means the table screen shows and the first hand view holds 13 PowerCards, so the
      // order check below sees a full hand.
      waitFor("the deal", () -> game.getScreen() instanceof TableScreen && !find(HandCardsView.class).isEmpty()
          && TestApp.find(find(HandCardsView.class).get(0), PowerCard.class).size() == 13);
      int[] hand = onAppThread(() -> {
        List<PowerCard> cards = TestApp.find(find(HandCardsView.class).get(0), PowerCard.class);
        int[] codes = new int[cards.size()];
        for (int i = 0; i < codes.length; i++) codes[i] = cards.get(i).getCardType();
        return codes;
      });
      // Checks adjacent pairs: inside one suit the rank must strictly rise, and at a suit change
      // the colour code must rise, so rank 5 followed by rank 3 in the same suit fails, and so do
      // two equal ranks.
      for (int i = 1; i < hand.length; i++) {
        if (CardUtil.getColor(hand[i]) == CardUtil.getColor(hand[i - 1]))
          assertTrue(CardUtil.getRank(hand[i]) > CardUtil.getRank(hand[i - 1]), "ranks ascending within a suit");
        else
          assertTrue(CardUtil.getColor(hand[i]) > CardUtil.getColor(hand[i - 1]), "suits in order");
      }
      // The surface's first child is taken as the cloth, and its colour must equal the stored
      // preset exactly.
      Color cloth = onAppThread(() -> find(TableSurface.class).get(0).getChildren().first().getColor());
      assertEquals(chosen, cloth);
    } finally {
      // Runs whether or not the checks above passed: it drops the offline_game preference and
      // resets the navigator.
      run(() -> {
        game.getPreferences().remove("offline_game");
        game.getNavigator().reset();
      });
    }

    // The reset step starts from home, so it waits for the navigator reset to land on the
    // HomeScreen first.
    waitFor("home", () -> game.getScreen() instanceof HomeScreen);
    openSettings();
    run(() -> {
      tap(menuItem("reset"));
    });
    for (int frame = 0; frame < 5; frame++) onAppThread(() -> null);
    // After reset, slider 0 reads 0, slider 1 reads 40, background_color is removed rather than
    // rewritten, and UiSettings falls back to white.
    assertEquals(0f, onAppThread(() -> find(Slider.class).get(0).getValue()));
    assertEquals(40f, onAppThread(() -> find(Slider.class).get(1).getValue()));
    assertFalse(game.getPreferences().contains("background_color"), "reset keeps no colour");
    assertEquals(Color.WHITE, UiSettings.getBackgroundColor());
    run(() -> {
      find(SettingsScreen.class).get(0).dismiss(false);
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
    run(() -> {
      // Records Strings.language() at each event rather than the event's data, so the list shows
      // which language was active when each event fired.
      game.getEventBus().on("app_set_language", data -> posted.add(Strings.language()));
    });
    openSettings();
    run(() -> {
      tap(languageIcon(1));
    });
    // Strings already returns French when the tap's task has finished, before the home screen has
    // rebuilt.
    assertEquals("Paramètres", Strings.get("settings-title"));
    // The home screen builds itself again in French; the settings screen comes back over it.
    waitFor("the French title", () -> {
      for (Label label : find(Label.class)) if (label.getText().toString().equals("Paramètres")) return true;
      return false;
    });
    // Three status icons again means the rebuilt settings screen is back and the third icon can be
    // tapped.
    waitFor("the settings screen back", () -> find(app.ui.StatusIcon.class).size() == 3);
    run(() -> {
      tap(languageIcon(2));
    });
    // Exactly two events in this order, and the last choice is persisted under the language
    // preference.
    assertEquals(List.of("frn", "arb"), posted);
    assertEquals("arb", game.getPreferences().getString("language"));
    // "الإعدادات": alef, lam-alef, then ain to alef joined, drawn from the right.
    String shaped = "\uFE95\uFE8D\uFEA9\uFE8D\uFEAA\uFECB\uFEF9\uFE8D";
    // Strings returns the Arabic title already shaped, so labels are matched against the shaped
    // form.
    assertEquals(shaped, Strings.get("settings-title"));
    waitFor("the Arabic title", () -> {
      for (Label label : find(Label.class)) if (label.getText().toString().equals(shaped)) return true;
      return false;
    });
    run(() -> {
      // English is restored through the locale store rather than an icon, and the rebuild is
      // awaited before the screen is dismissed.
      game.getLocaleStore().setLanguage("eng");
    });
    waitFor("the settings screen back", () -> find(app.ui.StatusIcon.class).size() == 3);
    run(() -> {
      find(SettingsScreen.class).get(0).dismiss(false);
    });
  }

  @Test
  void restoringPurchasesFromTheScreenFindsNothingToRestore() throws Exception {
    openSettings();
    run(() -> {
      tap(menuItem("restore-purchases"));
    });
    // The wait needs the dialog to exist and its result to be non-null, because the dialog can
    // appear before the answer arrives.
    waitFor("the answer", () -> !find(RestorePurchasesDialog.class).isEmpty() && find(RestorePurchasesDialog.class).get(0).getResult() != null);
    assertEquals("nothing-to-restore", onAppThread(() -> find(RestorePurchasesDialog.class).get(0).getResult()));
    assertTrue(onAppThread(() -> find(SettingsScreen.class).isEmpty()), "the screen makes way for the dialog");
    // Read with a default of false, so a missing key also passes and only a stored true would
    // fail.
    assertFalse(game.getPreferences().getBoolean("ads_removed", false));
    run(() -> {
      find(RestorePurchasesDialog.class).get(0).dismiss(false);
    });
  }
}
