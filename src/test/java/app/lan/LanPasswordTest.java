/*
 * Tests a password-locked LAN room at two levels. The first test drives LanConnectionHandler
 * directly with LanJoinTest's helpers: a wrong password gets an ERROR_PASSWORD kick then a close,
 * the right one is seated, and a second join under the seated id without the password is refused
 * and leaves the seat filled. The second test runs the whole app: it hosts through LanGamePopup
 * with a password, joins with none, expects a PasswordDialog on the home screen, types a wrong
 * password and expects a ReasonPopup with the error reason and a client session that never
 * initialized.
 */
package app.lan;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.melbeno.lordalor.packet.KickReasonPacket;
import com.melbeno.lordalor.packet.PlayerIdentityPacket;
import com.melbeno.lordalor.packet.TableConfigurationPacket;

import app.discovery.DiscoveredHost;
import app.home.HomeScreen;
import audio.AudioManager;
import bola.GameRoom;
import button.ActionButton;
import endpoint.HostEndpoint;
import estimation.app.TestApp;
import game.table.TableScreen;
import model.ModeInfo;
import network.NetworkClient;
import popups.LanGamePopup;
import popups.ReasonPopup;
import replay.ReplaySession;
import ui.settings.PasswordDialog;

/** A room locked with a password in its options: a join must bring it. */
class LanPasswordTest {

  @Test
  void aLockedRoomRefusesAWrongPasswordWithItsReasonAndSeatsTheRightOne() throws Exception {
    // The app and server are made and shut down here, since LanJoinTest's @BeforeEach and
    // @AfterEach run only for its own tests, not when it is created with new.
    HeadlessApplication app = new HeadlessApplication(new ApplicationAdapter() {});
    LanServer server = new LanServer();
    try {
      GameRoom room = new GameRoom(new ModeInfo(110, 10));
      int port;
      // Binding port 0 lets the system pick a free port; the socket is closed again before
      // startServer takes that port.
      try (ServerSocket s = new ServerSocket(0)) {
        port = s.getLocalPort();
      }
      server.startServer(port);
      server.addGameListener(new LanConnectionHandler(room, "secret"));

      BlockingQueue<Object> refused = new LinkedBlockingQueue<>();
      PlayerIdentityPacket wrong = LanJoinTest.identity(9, "Lee");
      wrong.password = "guess";
      // A fresh LanJoinTest is used only for its join helper; its app and server fields stay
      // unset.
      new LanJoinTest().join(port, refused).sendMessage(wrong);
      assertEquals(ReplaySession.ERROR_PASSWORD, ((KickReasonPacket) LanJoinTest.next(refused)).reason);
      assertSame(LanJoinTest.CLOSED, LanJoinTest.next(refused));
      assertEquals(0, room.countSeatsWithStatus(1), "never seated");

      BlockingQueue<Object> received = new LinkedBlockingQueue<>();
      NetworkClient client = new LanJoinTest().join(port, received);
      PlayerIdentityPacket right = LanJoinTest.identity(42, "Sam");
      right.password = "secret";
      client.sendMessage(right);
      TableConfigurationPacket table = (TableConfigurationPacket) LanJoinTest.next(received);
      assertEquals(42, room.getSeat(table.cameraIndex).getInfo().getId());

      // A join without the password under the seated player's id is refused and leaves that player seated.
      BlockingQueue<Object> twin = new LinkedBlockingQueue<>();
      new LanJoinTest().join(port, twin).sendMessage(LanJoinTest.identity(42, "Sam"));
      assertEquals(ReplaySession.ERROR_PASSWORD, ((KickReasonPacket) LanJoinTest.next(twin)).reason);
      assertSame(LanJoinTest.CLOSED, LanJoinTest.next(twin));
      // The twin is already closed at this point; the half-second pause gives the room time to
      // react to that closed link, so a late unseating of player 42 would show in the count below.
      Thread.sleep(500);
      assertEquals(1, room.countSeatsWithStatus(1), "still seated");
      client.disconnect();
    } finally {
      server.stop();
      app.exit();
    }
  }

  /** The host as the LAN popup hosts it with a password; a join without one is asked for it, a wrong one is told. */
  @Test
  void aJoinToALockedHostAsksThePasswordAndShowsTheRefusalOfAWrongOne() throws Exception {
    LanGameTest.assumePortsFree();
    TestApp app = TestApp.start();
    // Slot 0 holds the host's session and slot 1 the client's once one is seen; every non-null
    // slot is disposed in the finally block.
    AudioManager[] sessions = new AudioManager[2];
    // The join target is built by hand rather than found on the network: loopback on port 54787,
    // where the hosted table is expected to listen.
    DiscoveredHost host = new DiscoveredHost(900, "Host", 110, 0, true, false, new HostEndpoint(null, "127.0.0.1", 54787));
    try {
      run(() -> LanGamePopup.host(app.game, 110, true, false, "secret"));
      waitFor(() -> app.game.getScreen() instanceof TableScreen);
      sessions[0] = onAppThread(() -> ((TableScreen) app.game.getScreen()).getSession());
      // The host's session must finish loading before any join is tried.
      LanGameTest.updateUntil(sessions, () -> !((ReplaySession) sessions[0]).isLoading());

      // Without a password: refused, and asked for it on the home screen.
      run(() -> LanGamePopup.join(app.game, host, null));
      LanGameTest.updateUntil(sessions, () -> app.game.getScreen() instanceof HomeScreen && find(screen(), PasswordDialog.class, d -> true) != null);
      // A wrong one typed in: the join is tried again and refused with the reason.
      run(() -> {
        PasswordDialog dialog = find(screen(), PasswordDialog.class, d -> true);
        find(dialog, com.badlogic.gdx.scenes.scene2d.ui.TextField.class, f -> true).setText("guess");
        tap(find(dialog, ActionButton.class, b -> true));
      });
      LanGameTest.updateUntil(sessions, () -> {
        // The client's TableScreen may be shown only briefly before the refusal sends the app
        // home, so its session is captured on whichever check sees it.
        if (app.game.getScreen() instanceof TableScreen) sessions[1] = ((TableScreen) app.game.getScreen()).getSession();
        return sessions[1] != null && app.game.getScreen() instanceof HomeScreen && find(screen(), ReasonPopup.class, p -> true) != null;
      });
      assertEquals("error-" + ReplaySession.ERROR_PASSWORD, onAppThread(() -> find(screen(), ReasonPopup.class, p -> true).getReason()));
      // The refused client session never reached the initialized state.
      assertFalse(sessions[1].isInitialized());
    } finally {
      // Sessions are disposed on the application thread, where they were made and used.
      onAppThread(() -> {
        for (AudioManager session : sessions) if (session != null) session.dispose();
        return null;
      });
      app.stop();
    }
  }
}
