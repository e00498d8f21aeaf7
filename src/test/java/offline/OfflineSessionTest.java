package offline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;

import app.game.CardUtil;
import app.home.HomeScreen;
import bola.GameRoom;
import estimation.app.EstimationGame;
import i18n.Strings;
import model.ModeInfo;
import estimation.app.StartTest;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;

class OfflineSessionTest {

  static EstimationGame game;
  static HeadlessApplication app;
  static String prefs = ".prefs/estimation-test-" + UUID.randomUUID() + "/";

  /** A GL that does nothing, except that shaders and programs compile and link. */
  @BeforeAll
  static void start() throws Exception {
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    game = new EstimationGame();
    game.setPlatform(new DesktopModule(new DesktopAuthProviders(), new DesktopPlatformHelper()), new UnpaidPurchaseManager());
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

  /** Runs a step with a new offline session on the application's thread. */
  static <T> T withSession(Function<OfflineSession, T> step) throws Exception {
    CompletableFuture<T> result = new CompletableFuture<>();
    Gdx.app.postRunnable(() -> {
      try {
        result.complete(step.apply(new OfflineSession(game, new ModeInfo(110, 10), "offline", null, true)));
      } catch (Throwable e) {
        result.completeExceptionally(e);
      }
    });
    return result.get(30, TimeUnit.SECONDS);
  }

  @Test
  void theOfflineSessionSeatsThePlayerWithThreeBotsAndWaitsForTheTable() throws Exception {
    Object[] r = withSession(session -> {
      GameRoom room = session.getRoom();
      int round = room.getRoundNumber();
      for (int i = 0; i < 50; i++) session.update();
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
      int heart5 = CardUtil.encode(5, 2), heart9 = CardUtil.encode(9, 2), spade3 = CardUtil.encode(3, 3);
      session.setPlayableCards(new int[] {heart5, heart9, spade3});
      session.roundPending = false;
      // Seat 2 led a heart and seat 3 is to play: the player may only hold a card for later.
      session.handleTrickCard(CardUtil.encode(12, 2), 2, false);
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
      for (int i = 0; i < 50 && first.getRoom().getSeat(0).getHand().size() < 13; i++) first.getRoom().update();
      String dealt = handOf(first.getRoom());
      first.saveGame();
      OfflineSession resumed = new OfflineSession(game, new ModeInfo(110, 10), "offline", null, true);
      String again = handOf(resumed.getRoom());
      boolean human = resumed.getRoom().getSeat(0).isHuman();
      game.getPreferences().remove("offline_game");
      return new String[] {dealt, again, String.valueOf(human)};
    });
    assertEquals(13, hands[0].split(",").length, hands[0]);
    assertEquals(hands[0], hands[1]);
    assertEquals("true", hands[2], "the player takes seat 0 again");
  }

  private static String handOf(GameRoom room) {
    StringBuilder hand = new StringBuilder();
    for (bola.Card card : room.getSeat(0).getHand().getCards()) hand.append(card.getSuit()).append('/').append(card.getRank()).append(',');
    return hand.toString();
  }

  private static void deleteAll(File file) {
    File[] children = file.listFiles();
    if (children != null) for (File child : children) deleteAll(child);
    file.delete();
  }
}
