/*
 * Drives the store of a signed-in player through the same taps a player makes, in a TestApp that
 * also runs the server added by withServer. Each test opens a category through category, taps a
 * tile found by tile, then a button of the last PurchaseAction found. The tests check coins, owned
 * and selected designs, and the dialog shown: a success popup, a caution for too few coins, a
 * reason popup for subscription content, an error popup for a refused coin pack, and an update
 * dialog when the server requires a newer version. App and profile are shared by all tests, so
 * each reads its starting values first.
 */
package app.store;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.cards.CardStyles;
import app.dialog.CautionDialog;
import app.dialog.UpdateRequiredDialog;
import app.screen.UpdateScreen;
import app.ui.widget.MenuItem;
import data.ProfileData;
import estimation.app.EstimationGame;
import estimation.app.TestApp;
import menu.widgets.LabeledButton;
import notice.ShopSuccessPopup;
import popup.ErrorPopup;
import popups.ReasonPopup;
import purchase.PurchaseAction;
import screen.StoreScreen;
import ui.store.CategoryCard;
import ui.store.CategoryInfo;

/** The store (from the home screen's store control) of a signed-in player against the server stand-in. */
class StoreTest {

  /**
   * A static extension field makes one app for the whole class; signIn runs once before all tests.
   */
  @RegisterExtension
  static final TestApp app = new TestApp().withServer();
  static final EstimationGame game = app.game;

  @BeforeAll
  static void signIn() throws Exception {
    app.signIn("Salma");
  }

  @Test
  void anAffordableCardDesignIsBoughtEquippedAndPaidFor() throws Exception {
    ProfileData profile = game.getProfile();
    // Read before buying so the price shows as a difference: royal must leave exactly 2500 fewer
    // coins.
    int coins = profile.getCoins();
    category(CategoryInfo.CARDS);
    run(() -> click(tile("cards/royal")));
    // Button 0 of the last purchase action found is the buy choice; the cancel test uses button 1.
    run(() -> click(find(last(find(screen(), PurchaseAction.class)), LabeledButton.class).get(0)));
    waitFor(() -> !find(screen(), ShopSuccessPopup.class).isEmpty());
    assertEquals(coins - 2500, profile.getCoins());
    assertTrue(profile.getOwnedCards().contains("royal", false));
    assertEquals("royal", CardStyles.current());
    assertTrue(onAppThread(() -> tile("cards/royal").isOwned()));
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
  void cancelOnADesignNotOwnedLeavesTheDesignInUse() throws Exception {
    String card = CardStyles.current();
    category(CategoryInfo.CARDS);
    run(() -> click(tile("cards/ocean")));
    run(() -> click(find(last(find(screen(), PurchaseAction.class)), LabeledButton.class).get(1)));
    assertEquals(card, CardStyles.current());
    assertFalse(onAppThread(() -> tile("cards/ocean").isOwned()), "not shown as equipped");
  }

  @Test
  void aDesignOutsideTheSubscriptionShowsItsReason() throws Exception {
    category(CategoryInfo.CARDS);
    // Counted before the tap, so an equal count afterwards shows the golden tile opened no
    // purchase offer.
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
      // The assertions right after run expect the answer to have come during the click, so both
      // listeners are added in the same app-thread block before it.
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
    // One version above the app's own makes the server refuse this purchase; finally puts 0 back
    // so later tests in the shared app are not refused.
    app.server.setMinVersion(core.AppContext.getVersion() + 1);
    try {
      run(() -> click(tile("tables/red")));
      run(() -> click(find(last(find(screen(), PurchaseAction.class)), LabeledButton.class).get(0)));
      waitFor(() -> !find(screen(), UpdateRequiredDialog.class).isEmpty());
      // The dialog's first MenuItem is expected to lead to the UpdateScreen.
      run(() -> click(find(last(find(screen(), UpdateRequiredDialog.class)), MenuItem.class).get(0)));
      waitFor(() -> game.getScreen() instanceof UpdateScreen);
    } finally {
      app.server.setMinVersion(0);
    }
    assertFalse(game.getProfile().getOwnedTables().contains("red", false));
  }

  static LabeledButton button(String text) {
    // Only the first Label of each button is compared, and a missing button fails the test instead
    // of returning null.
    for (LabeledButton button : find(screen(), LabeledButton.class)) {
      if (find(button, Label.class).get(0).getText().toString().equals(text)) return button;
    }
    throw new AssertionError("no button " + text);
  }

  /** Opens a store category: the home screen's store control, then the column of categories. */
  static void category(int category) throws Exception {
    // Resetting first puts the home screen's store control on screen, whatever the previous test
    // left open.
    run(() -> game.getNavigator().reset());
    run(() -> click(button(i18n.Strings.get("store"))));
    // The store opens on the coins category before any card is clicked.
    assertEquals(CategoryInfo.COINS, ((StoreScreen) game.getScreen()).getSelectedCategory());
    run(() -> {
      for (CategoryCard card : find(screen(), CategoryCard.class)) {
        // There is no break, so every card with that category is clicked.
        if (card.getCategory() == category) click(card);
      }
    });
    assertEquals(category, ((StoreScreen) game.getScreen()).getSelectedCategory());
  }

  static StoreItem tile(String path) {
    for (StoreItem item : find(screen(), StoreItem.class)) {
      // For "cards/royal" the code after the slash is "royal", and the prefix picks a tile of the
      // cards tab; any other prefix, such as "tables/", picks a tile whose tab is not the cards
      // tab. Each StoreItem is cast to PurchasableItem.
      if (((StoreTab.PurchasableItem) item).def.getCode().equals(path.substring(path.indexOf('/') + 1))
          && ((StoreTab.PurchasableItem) item).tab.cards == path.startsWith("cards/")) return item;
    }
    throw new AssertionError("no tile " + path);
  }

  static <T> T last(List<T> list) {
    // An empty list throws, since index -1 is asked for.
    return list.get(list.size() - 1);
  }
}
