/*
 * Tests LAN play by driving host and client sessions by hand from one app, with updateUntil
 * standing in for the tables' update calls. The first test hosts through the session factory,
 * checks discovery's advert, joins a second session, and closes the host so the client drops back
 * home with a reason. The second test saves a started room as Base64 JSON in the preferences and
 * checks that a host screen restores it. discover and updateUntil are also used by LanChatTest.
 */
package app.lan;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.utils.Base64Coder;

import app.discovery.DiscoveredHost;
import app.discovery.DiscoveryHandler;
import app.home.HomeScreen;
import audio.AudioManager;
import bola.DefaultPlayer;
import bola.GameRoom;
import endpoint.HostEndpoint;
import estimation.app.EstimationGame;
import estimation.app.TestApp;
import game.session.GameSessionFactory;
import local.LocalConnection;
import model.ModeInfo;
import popups.ReasonPopup;

/** A LAN game hosted through the session factory, found by discovery, joined by a second session and ended by the host. */
class LanGameTest {

  /** Moves the sessions on, as their tables would, until the condition holds. */
  /** The first host that answers a discovery, as the LAN popup lists it (null after 10 s). */
  static DiscoveredHost discover() throws InterruptedException {
    // A thread-safe queue lets the listener hand hosts over to the waiting test, whatever thread
    // calls it.
    BlockingQueue<DiscoveredHost> found = new LinkedBlockingQueue<>();
    new LanDiscoveryClient().setListener(new DiscoveryHandler.Listener2() {
      @Override
      public void onHostDiscovered(DiscoveredHost host) {
        found.add(host);
      }

      @Override
      public void onDiscoveryFinished() {
      }
    });
    // Returns only the first host, or null if none arrives within 10 s.
    return found.poll(10, TimeUnit.SECONDS);
  }

  /**
   * Checks the condition before each round of updates, so it stops as soon as it holds. Null
   * slots, such as disposed sessions, are skipped.
   */
  static void updateUntil(AudioManager[] sessions, Callable<Boolean> condition) throws Exception {
    waitFor(() -> {
      if (condition.call()) return true;
      for (AudioManager session : sessions) if (session != null) session.update();
      return false;
    });
  }

  /**
   * The host binds the fixed game and discovery ports (54787, 54788; the code has no setting for
   * them): while another program holds them (e.g. a running instance hosting), the test is skipped.
   */
  static void assumePortsFree() {
    // Binds TCP on both ports and UDP on the discovery port, then releases them at once through
    // try-with-resources. Any bind failure means the ports are busy.
    try (ServerSocket game = new ServerSocket(54787); ServerSocket discovery = new ServerSocket(54788);
        DatagramSocket udp = new DatagramSocket(54788)) {
      // free
    } catch (IOException e) {
      // abort marks the test as skipped rather than failed.
      Assumptions.abort("the LAN ports are taken: " + e.getMessage());
    }
  }

  @Test
  void aHostedGameIsFoundAndJoinedAndEachSessionGetsItsSeat() throws Exception {
    assumePortsFree();
    TestApp app = TestApp.start();
    EstimationGame game = app.game;
    GameSessionFactory factory = new GameSessionFactory();
    AudioManager[] sessions = new AudioManager[2];
    try {
      HostEndpoint hostSide = new HostEndpoint(null, "127.0.0.1", 54787);
      sessions[0] = onAppThread(() -> {
        // The host screen is created and shown by hand, since no navigator shows it.
        LanGameScreen host = (LanGameScreen) factory.createLan(game, hostSide, new ModeInfo(110, 10), "lan", "lan", true);
        host.onShow();
        return host;
      });
      // The slot stays negative until a seat is given.
      updateUntil(sessions, () -> hostSide.getSlot() >= 0);
      assertEquals(0, hostSide.getSlot(), "the host's player takes the first seat");

      DiscoveredHost advert = discover();
      assertNotNull(advert, "the host answers discovery");
      // The advert must carry version 900 and the mode the host was created with.
      assertEquals(900, advert.getVersion());
      assertEquals(110, advert.getGameMode());

      // The client connects on loopback at the port taken from the advert.
      HostEndpoint clientSide = new HostEndpoint(null, "127.0.0.1", advert.getEndpoint().getPort());
      sessions[1] = onAppThread(() -> {
        replay.ReplaySession client = (replay.ReplaySession) factory.createReplay(game, clientSide, new ModeInfo(110, 10), "lan",
            "lan", false, null, false, 0);
        client.onShow();
        return client;
      });

      updateUntil(sessions, () -> clientSide.getSlot() >= 0);
      assertEquals(1, clientSide.getSlot(), "the joining player takes the next");

      // Closing the host ends the client's game: home, with the message of the lost link.
      Object before = game.getScreen();
      run(() -> {
        // Disposed on the app thread, then nulled so neither updateUntil nor finally touches it
        // again.
        sessions[0].dispose();
      });
      sessions[0] = null;
      // Waits for the client to leave the screen it was on.
      updateUntil(sessions, () -> game.getScreen() != before);
      ReasonPopup popup = onAppThread(() -> find(((HomeScreen) game.getScreen()).getDisplay().getRoot(), ReasonPopup.class, p -> true));
      assertNotNull(popup, "the client is told");
      assertEquals("error-10", popup.getReason());
      // The client's session is no longer initialised, and it is nulled so finally does not
      // dispose it twice.
      assertFalse(sessions[1].isInitialized());
      sessions[1] = null;
    } finally {
      run(() -> {
        for (AudioManager session : sessions) if (session != null) session.dispose();
      });
      app.stop();
    }
  }

  @Test
  void aSavedLanGameRestoresWithTheHostsBiddingSeatWaiting() throws Exception {
    TestApp app = TestApp.start();
    EstimationGame game = app.game;
    try {
      // Rooms and screens are built on the app thread, and the pair is handed back for the checks
      // outside.
      GameRoom[] rooms = onAppThread(() -> {
        GameRoom saved = new GameRoom(new ModeInfo(110, 10));
        DefaultPlayer hostPlayer = new DefaultPlayer();
        // The restored host is expected to take back id 5.
        hostPlayer.setId(5);
        try {
          saved.joinPlayer(new LocalConnection(saved), hostPlayer, 0);
        } catch (Exception e) {
          // Any failure to seat the host is rethrown unchecked.
          throw new IllegalStateException(e);
        }
        // Bots fill the remaining seats, and the restored room is then expected to count as
        // started.
        saved.fillWithBots();
        // Saved as Base64 of the room's JSON under lan_game, where loadSavedGame is expected to
        // find it.
        game.getPreferences().putString("lan_game", Base64Coder.encodeString(saved.toJson()));
        LanGameScreen host = (LanGameScreen) new GameSessionFactory().createLan(game, new HostEndpoint(null, "127.0.0.1", 54787),
            new ModeInfo(0, 0), "lan", "lan", false);
        GameRoom restored = host.loadSavedGame();
        // The guest host takes back the id its seat was saved with, to sit there again.
        assertEquals(5, host.getLocalPlayer().getId());
        return new GameRoom[] {saved, restored};
      });
      GameRoom restored = rooms[1];
      // A different object shows the room was rebuilt from the saved text, not shared.
      assertNotSame(rooms[0], restored);
      assertTrue(restored.isGameStarted());
      assertEquals(rooms[0].getRoundNumber(), restored.getRoundNumber());
      assertEquals(110, restored.getRules().getGameMode());
      assertTrue(restored.getSeat(0).isWaiting(), "the host's seat waits for the host");
      assertEquals(5, restored.getSeat(0).getInfo().getId());
    } finally {
      app.stop();
    }
  }
}
