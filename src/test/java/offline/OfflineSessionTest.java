/*
 * Exercises OfflineSession directly on the app's thread through a shared TestApp extension: the
 * seating of the player and three bots, the rules that refuse or hold a tapped card, and the save
 * that a new session resumes. Each test builds its own session in mode 110 and returns plain
 * values from the app's thread so the assertions run on the test thread.
 */
package offline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import app.game.CardUtil;
import bola.GameRoom;
import estimation.app.EstimationGame;
import estimation.app.TestApp;
import i18n.Strings;
import model.ModeInfo;

class OfflineSessionTest {

  @RegisterExtension
  static final TestApp app = new TestApp();
  static final EstimationGame game = app.game;

  /** Runs a step with a new offline session on the application's thread. */
  static <T> T withSession(Function<OfflineSession, T> step) throws Exception {
    // Every session here uses mode 110 and the offline name; the step runs on the app's thread and
    // its result comes back to the caller.
    return TestApp.onAppThread(() -> step.apply(new OfflineSession(game, new ModeInfo(110, 10), "offline", null, true)));
  }

  @Test
  void theOfflineSessionSeatsThePlayerWithThreeBotsAndWaitsForTheTable() throws Exception {
    Object[] r = withSession(session -> {
      GameRoom room = session.getRoom();
      int round = room.getRoundNumber();
      // By the assertions, fifty updates start the room while the round number stays where it was.
      for (int i = 0; i < 50; i++) session.update();
      // Values are gathered in an array so the assertions can run outside the app's thread.
      return new Object[] {room.isGameStarted(), room.getSeat(0).isHuman(), room.getSeat(0).getInfo().getName(),
          room.getSeat(1).isBot() && room.getSeat(2).isBot() && room.getSeat(3).isBot(), session.isHost(),
          round == room.getRoundNumber()};
    });
    assertTrue((Boolean) r[0], "the room started");
    assertTrue((Boolean) r[1], "the player sits at seat 0");
    assertEquals(Strings.get("guest"), r[2]);
    assertTrue((Boolean) r[3], "three bots");
    assertTrue((Boolean) r[4], "this device hosts the room");
    assertTrue((Boolean) r[5], "the room waits for the table");
  }

  @Test
  void aCardOffTheLedSuitIsRefusedAndAnEarlyTapHoldsTheCard() throws Exception {
    int[] codes = withSession(session -> {
      // Card codes from CardUtil; the two hearts share suit 2 and spade3 is suit 3.
      int heart5 = CardUtil.encode(5, 2), heart9 = CardUtil.encode(9, 2), spade3 = CardUtil.encode(3, 3);
      session.setPlayableCards(new int[] {heart5, heart9, spade3});
      // Cleared so the session takes the taps as plays in a round under way.
      session.roundPending = false;
      // Seat 2 led a heart and seat 3 is to play: the player may only hold a card for later.
      session.handleTrickCard(CardUtil.encode(12, 2), 2, false);
      // A heart was led and the hand holds hearts, so spade3 gives -1; a first tap on heart9 gives
      // 1 and leaves it pending, and a second tap gives 2 and clears the pending card to -1.
      int offSuit = session.playCard(spade3, false);
      int held = session.playCard(heart9, false);
      int pending = session.getPendingCard();
      int again = session.playCard(heart9, false);
      return new int[] {offSuit, held, pending == heart9 ? 1 : 0, again, session.getPendingCard()};
    });
    assertEquals(-1, codes[0], "off the led suit");
    assertEquals(1, codes[1], "held");
    assertEquals(1, codes[2]);
    assertEquals(2, codes[3], "a second tap lets it go");
    assertEquals(-1, codes[4]);
  }

  @Test
  void aStartedOfflineGameIsSavedAndTheNextSessionResumesItWithTheSameHand() throws Exception {
    String[] hands = withSession(first -> {
      // Updates the room up to 50 times, stopping once seat 0 holds 13 cards.
      for (int i = 0; i < 50 && first.getRoom().getSeat(0).getHand().size() < 13; i++) first.getRoom().update();
      String dealt = handOf(first.getRoom());
      first.saveGame();
      // Built with the same arguments as the first session, this one resumes the game just saved.
      OfflineSession resumed = new OfflineSession(game, new ModeInfo(110, 10), "offline", null, true);
      String again = handOf(resumed.getRoom());
      boolean human = resumed.getRoom().getSeat(0).isHuman();
      // Removes the save inside the step so later tests start a fresh game.
      game.getPreferences().remove("offline_game");
      return new String[] {dealt, again, String.valueOf(human)};
    });
    // Each card adds one comma-terminated entry, so split gives 13 parts for a full hand.
    assertEquals(13, hands[0].split(",").length, hands[0]);
    assertEquals(hands[0], hands[1]);
    assertEquals("true", hands[2], "the player takes seat 0 again");
  }

  /**
   * Writes each card of seat 0 as suit/rank and a comma, in the hand's order, so two equal strings
   * mean the same cards in the same order.
   */
  private static String handOf(GameRoom room) {
    StringBuilder hand = new StringBuilder();
    for (bola.Card card : room.getSeat(0).getHand().getCards()) hand.append(card.getSuit()).append('/').append(card.getRank()).append(',');
    return hand.toString();
  }
}
