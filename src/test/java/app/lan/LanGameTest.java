package app.lan;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Base64Coder;

import app.discovery.DiscoveredHost;
import app.discovery.DiscoveryHandler;
import app.home.HomeScreen;
import audio.AudioManager;
import bola.DefaultPlayer;
import bola.GameRoom;
import endpoint.HostEndpoint;
import estimation.app.EstimationGame;
import estimation.app.StartTest;
import game.session.GameSessionFactory;
import local.LocalConnection;
import model.ModeInfo;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;
import popups.ReasonPopup;

/** A LAN game hosted through the session factory, found by discovery, joined by a second session and ended by the host. */
class LanGameTest {

  static <T> T onAppThread(Supplier<T> step) throws Exception {
    CompletableFuture<T> result = new CompletableFuture<>();
    Gdx.app.postRunnable(() -> {
      try {
        result.complete(step.get());
      } catch (Throwable e) {
        result.completeExceptionally(e);
      }
    });
    return result.get(30, TimeUnit.SECONDS);
  }

  /** Moves the sessions on, as their tables would, until the condition holds (15 s at most). */
  static void updateUntil(AudioManager[] sessions, Supplier<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 15000;
    while (!condition.get() && System.currentTimeMillis() < end) {
      onAppThread(() -> {
        for (AudioManager session : sessions) if (session != null) session.update();
        return null;
      });
      Thread.sleep(20);
    }
  }

  @SuppressWarnings("unchecked")
  static <T> T find(Group group, Class<T> type) {
    for (Actor actor : group.getChildren()) {
      if (type.isInstance(actor)) return (T) actor;
      if (actor instanceof Group) {
        T found = find((Group) actor, type);
        if (found != null) return found;
      }
    }
    return null;
  }

  /**
   * The host binds the fixed game and discovery ports (54787, 54788; the code has no setting for
   * them): while another program holds them (e.g. a running instance hosting), the test is skipped.
   */
  static void assumePortsFree() {
    try (ServerSocket game = new ServerSocket(54787); ServerSocket discovery = new ServerSocket(54788);
        DatagramSocket udp = new DatagramSocket(54788)) {
      // free
    } catch (IOException e) {
      Assumptions.abort("the LAN ports are taken: " + e.getMessage());
    }
  }

  @Test
  void aHostedGameIsFoundAndJoinedAndEachSessionGetsItsSeat() throws Exception {
    assumePortsFree();
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    EstimationGame game = new EstimationGame();
    game.setPlatform(new DesktopModule(new DesktopAuthProviders(), new DesktopPlatformHelper()), new UnpaidPurchaseManager());
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    String prefs = ".prefs/estimation-test-" + UUID.randomUUID() + "/";
    config.preferencesDirectory = prefs;
    HeadlessApplication app = new HeadlessApplication(game, config);
    GameSessionFactory factory = new GameSessionFactory();
    AudioManager[] sessions = new AudioManager[2];
    try {
      long end = System.currentTimeMillis() + 15000;
      while (!(game.getScreen() instanceof HomeScreen) && System.currentTimeMillis() < end) Thread.sleep(20);

      HostEndpoint hostSide = new HostEndpoint(null, "127.0.0.1", 54787);
      sessions[0] = onAppThread(() -> {
        LanGameScreen host = (LanGameScreen) factory.createLan(game, hostSide, new ModeInfo(110, 10), "lan", "lan", true);
        host.onShow();
        return host;
      });
      updateUntil(sessions, () -> hostSide.getSlot() >= 0);
      assertEquals(0, hostSide.getSlot(), "the host's player takes the first seat");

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
      DiscoveredHost advert = found.poll(10, TimeUnit.SECONDS);
      assertNotNull(advert, "the host answers discovery");
      assertEquals(900, advert.getVersion());
      assertEquals(110, advert.getGameMode());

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
      onAppThread(() -> {
        sessions[0].dispose();
        return null;
      });
      sessions[0] = null;
      updateUntil(sessions, () -> game.getScreen() != before);
      ReasonPopup popup = onAppThread(() -> find(((HomeScreen) game.getScreen()).getDisplay().getRoot(), ReasonPopup.class));
      assertNotNull(popup, "the client is told");
      assertEquals("error-10", popup.getReason());
      assertFalse(sessions[1].isInitialized());
      sessions[1] = null;
    } finally {
      onAppThread(() -> {
        for (AudioManager session : sessions) if (session != null) session.dispose();
        return null;
      });
      app.exit();
      Thread.sleep(200);
    }
  }

  @Test
  void aSavedLanGameRestoresWithTheHostsBiddingSeatWaiting() throws Exception {
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    EstimationGame game = new EstimationGame();
    game.setPlatform(new DesktopModule(new DesktopAuthProviders(), new DesktopPlatformHelper()), new UnpaidPurchaseManager());
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    config.preferencesDirectory = ".prefs/estimation-test-" + UUID.randomUUID() + "/";
    HeadlessApplication app = new HeadlessApplication(game, config);
    try {
      long end = System.currentTimeMillis() + 15000;
      while (!(game.getScreen() instanceof HomeScreen) && System.currentTimeMillis() < end) Thread.sleep(20);
      GameRoom[] rooms = onAppThread(() -> {
        GameRoom saved = new GameRoom(new ModeInfo(110, 10));
        DefaultPlayer hostPlayer = new DefaultPlayer();
        hostPlayer.setId(5);
        try {
          saved.joinPlayer(new LocalConnection(saved), hostPlayer, 0);
        } catch (Exception e) {
          throw new IllegalStateException(e);
        }
        saved.fillWithBots();
        game.getPreferences().putString("lan_game", Base64Coder.encodeString(saved.toJson()));
        LanGameScreen host = (LanGameScreen) new GameSessionFactory().createLan(game, new HostEndpoint(null, "127.0.0.1", 54787),
            new ModeInfo(0, 0), "lan", "lan", false);
        GameRoom restored = host.loadSavedGame();
        // The guest host takes back the id its seat was saved with, to sit there again.
        assertEquals(5, host.getLocalPlayer().getId());
        return new GameRoom[] {saved, restored};
      });
      GameRoom restored = rooms[1];
      assertNotSame(rooms[0], restored);
      assertTrue(restored.isGameStarted());
      assertEquals(rooms[0].getRoundNumber(), restored.getRoundNumber());
      assertEquals(110, restored.getRules().getGameMode());
      assertTrue(restored.getSeat(0).isWaiting(), "the host's seat waits for the host");
      assertEquals(5, restored.getSeat(0).getInfo().getId());
    } finally {
      app.exit();
      Thread.sleep(200);
    }
  }
}
