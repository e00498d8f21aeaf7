/*
 * Drives the offline game end to end in the running app: each test starts it as the start-offline
 * popup does, waits for the deal, answers the dash question, makes a call through the picker, and
 * then lets the session's controller play the player's turns. Work on actors goes through run or
 * onAppThread on the app's thread, while waitFor waits on a condition. The static game field is
 * set at the start of each test so that find and table read the current screen. Each test removes
 * the saved offline_game preference and stops the app in finally, so a later start does not find a
 * saved game.
 */
package game.table;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.cards.ActionPanel;
import app.cards.HandCardsView;
import app.cards.PowerCard;
import app.cards.PowerCardBoard;
import app.game.ui.CallButton;
import app.game.ui.CallScreen;
import app.game.ui.ConfirmDialog;
import app.game.ui.RowButton;
import app.schedule.RoundResultPanel;
import estimation.app.EstimationGame;
import estimation.app.TestApp;
import game.session.GameSession;
import menu.widgets.LabeledButton;
import popups.StartOfflinePopup;
import seat.PlayerSeat;

/** The offline game as the play control opens it: the table, the dash question, the call picker, a round. */
class TableScreenTest {

  /**
   * Set by each test before any helper runs; table() and the wait conditions read the screen
   * through it.
   */
  static EstimationGame game;

  /**
   * Finds actors of the type on the current screen; callers use it on the app's thread or inside a
   * wait condition.
   */
  static <T extends Actor> List<T> find(Class<T> type) {
    return TestApp.find(screen(), type);
  }

  /**
   * Casts the current screen, so it only works once the table screen is shown.
   */
  static TableScreen table() {
    return (TableScreen) game.getScreen();
  }

  /** The offline game as the start-offline popup's Start begins it, up to the player's 13 cards. */
  static void startAndWaitForTheDeal() throws Exception {
    run(() -> {
      // Starts the game on the app's thread in the popup's default mode.
      StartOfflinePopup.startGame(game, StartOfflinePopup.DEFAULT_MODE);
    });
    // The deal counts as done once the table is shown and the first hand view holds 13 power
    // cards.
    waitFor("the deal", () -> game.getScreen() instanceof TableScreen
        && TestApp.find(find(HandCardsView.class).get(0), PowerCard.class).size() == 13);
  }

  @Test
  void theOfflineGameDealsThirteenCardsTakesTheCallFromThePickerAndFillsTheScheduleAtTheRoundsEnd() throws Exception {
    TestApp app = TestApp.start();
    game = app.game;
    try {
      startAndWaitForTheDeal();
      // Four seats: the player and three others.
      assertEquals(4, onAppThread(() -> find(PlayerSeat.class).size()));

      waitFor("the dash question", () -> !find(ConfirmDialog.class).isEmpty());
      run(() -> {
        // Taps each dialog button placed right of x 100, the answer the other test calls No.
        for (LabeledButton button : TestApp.find(find(ConfirmDialog.class).get(0), LabeledButton.class))
          if (button.getX() > 100) tap(button);
      });
      waitFor("the call picker", () -> !find(CallScreen.class).isEmpty() && find(CallScreen.class).get(0).getParent() != null);
      run(() -> {
        CallScreen picker = find(CallScreen.class).get(0);
        // Selects row 9, the call the seat's badge is then expected to show.
        for (RowButton row : TestApp.find(picker, RowButton.class))
          if (row.getRow() == 9) tap(row);
        // The call button is the right one of the bar (pass is on its left).
        Actor call = null;
        // Compares stage coordinates rather than local x, so buttons in different parents are
        // measured on the same axis.
        for (Actor button : TestApp.find(picker, CallButton.class))
          if (call == null || button.localToStageCoordinates(new Vector2()).x > call.localToStageCoordinates(new Vector2()).x) call = button;
        tap(call);
      });
      // Seat 0 is the player's; the call is taken once its badge holds a label reading 9.
      waitFor("the call on the seat's badge", () -> {
        for (Label label : TestApp.find(table().getLevelModel().getSeat(0).getBadge(), Label.class))
          if (label.getText().toString().equals("9")) return true;
        return false;
      });

      // The player's moves are left to the session's own controller, as when the turn time runs out.
      waitFor("the round's row in the schedule", () -> {
        // Each poll re-reads the session from the table, plays the player's turn through the
        // controller when it is due and closes any dash dialog with false, until a round result
        // panel appears.
        GameSession session = table().getSession();
        if (session.isMyTurn()) session.getController().act();
        for (ConfirmDialog dash : find(ConfirmDialog.class)) dash.close(false);
        return !find(RoundResultPanel.class).isEmpty();
      });
    } finally {
      // Drops the game saved during play so a later test does not resume it.
      game.getPreferences().remove("offline_game");
      app.stop();
    }
  }

  @Test
  void eachRoundOffersOnePowerPlayAndTheCardPlayedWithItTakesIt() throws Exception {
    TestApp app = TestApp.start();
    game = app.game;
    try {
      startAndWaitForTheDeal();
      // The table's ActionPanel, returned by getViewport, turns visible when the power play is
      // offered.
      waitFor("the power play offered", () -> table().getViewport().isVisible());
      // The player answers the dash No and makes the calls the picker offers first (the
      // controller would take the seat over).
      waitFor("the player's first card", () -> {
        // Each poll answers any dash dialog and taps the rightmost attached call button of a
        // picker, but only on the player's turn, with the picker attached and no actions running
        // on it.
        GameSession session = table().getSession();
        for (ConfirmDialog dash : find(ConfirmDialog.class))
          for (LabeledButton button : TestApp.find(dash, LabeledButton.class))
            if (button.getX() > 100) tap(button);
        for (CallScreen picker : find(CallScreen.class)) {
          Actor call = null;
          for (CallButton button : TestApp.find(picker, CallButton.class))
            if (button.getParent() != null && (call == null || button.localToStageCoordinates(new Vector2()).x > call.localToStageCoordinates(new Vector2()).x)) call = button;
          if (session.isMyTurn() && picker.getParent() != null && picker.getActions().size == 0) tap(call);
        }
        // Done once it is the player's turn, calls are closed and no round is pending: the moment
        // to play the first card.
        return session.isMyTurn() && !session.acceptsCalls() && !session.isRoundPending();
      });
      // Returns the card type played, or -1 when no card in the hand is playable.
      int played = onAppThread(() -> {
        ActionPanel power = table().getViewport();
        // Tapping the panel's first child arms the power play before a card is chosen.
        tap(power.getChildren().first());
        assertTrue(power.isArmed());
        // Plays the first card, in hand order, that the session accepts.
        for (PowerCard card : TestApp.find(find(HandCardsView.class).get(0), PowerCard.class))
          if (table().getSession().isPlayableCard(card.getCardType())) {
            tap(card);
            return card.getCardType();
          }
        return -1;
      });
      // The panel hides once the armed power play has been used by the card.
      waitFor("the card taken with power", () -> !table().getViewport().isVisible());
      // It lands in the player's slot (0, the bottom) of the trick on the board.
      waitFor("the card played with power in its place", () -> {
        // getAssetManager here returns the PowerCardBoard of the trick; card 0 and slot 0 are the
        // player's.
        PowerCardBoard board = table().getAssetManager();
        PowerCard card = board.getCards()[0];
        Vector2 at = board.slotPosition(0);
        // The card must be shown, be the one played, have no actions running, be fully opaque and
        // at the board's card scale, with its centre within 1 unit of slot 0 in board coordinates.
        return card.isVisible() && card.getCardType() == played && card.getActions().size == 0 && card.getColor().a == 1
            && card.getScaleX() == PowerCardBoard.cardScale && at.epsilonEquals(board.getX() + card.getX(Align.center), board.getY() + card.getY(Align.center), 1);
      });
      // After one use the panel reports no power play left for this round.
      assertFalse(onAppThread(() -> table().getViewport().isPowerPlayAvailable()), "one power play a round");
      // The rest of the round is left to the session's controller.
      waitFor("the next round's power play", () -> {
        GameSession session = table().getSession();
        if (session.isMyTurn()) session.getController().act();
        for (ConfirmDialog dash : find(ConfirmDialog.class)) dash.close(false);
        // The loop ends when the panel turns visible again, the next round's offer.
        return table().getViewport().isVisible();
      });
    } finally {
      // Drops the saved game so later tests start fresh.
      game.getPreferences().remove("offline_game");
      app.stop();
    }
  }
}
