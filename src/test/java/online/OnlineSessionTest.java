/*
 * Runs the online profile and socket code against the local test server that the TestApp extension
 * starts before the home screen. Accounts come from posting to /login, and the tests post requests
 * with their tokens to make the server act; assertions then read the profile, the HUD chat and
 * counters the server keeps. The events list records each profile_load, so its size counts loads
 * across the sign-ins. The second test points config.api_url at an unused port and restores it in
 * finally, because the other tests share the same app and server.
 */
package online;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import app.profile.ProfileSession;
import com.melbeno.lordalor.menu.multiplayer.filter.EstimationGameFilters;
import callback.ResultCallback;
import connection.ConnectionModule;
import data.ProfileData;
import estimation.app.EstimationGame;
import estimation.app.TestApp;
import sockets.SocketListener;
import sockets.WebSocket;
import sockets.WebSocketFactory;

/** The online session against the server stand-in on free local ports. */
public class OnlineSessionTest {

  @RegisterExtension
  static final TestApp app = new TestApp().withServer().beforeHome();
  private static final EstimationGame game = app.game;

  @Test
  void signInLoadsTheProfileAndOpensTheSocketWhoseMessagesReachTheirHandlers() throws Exception {
    // The login reply carries the token and a user object whose id the later checks and friend
    // requests use.
    JsonValue nadia = login("{\"name\": \"Nadia\"}");
    List<String> events = new CopyOnWriteArrayList<>();
    run(() -> {
      // Counts every profile_load fired from here on, including those of the later sign-ins.
      game.getEvents().on("profile_load", data -> events.add("profile_load"));
      game.getPreferences().putString("token", nadia.getString("token"));
      // Initializing with the saved token signs Nadia in and loads her profile.
      game.getProfile().initialize();
    });
    waitFor(() -> events.contains("profile_load"));
    ProfileData profile = game.getProfile();
    assertTrue(profile instanceof ProfileSession);
    // The profile's chat service takes the signed-in user's id and level 1, the HUD chat shows her
    // name, and the game's chat service is not a guest.
    assertEquals(nadia.get("user").getInt("id"), profile.getChatService().getLocalUserId());
    assertEquals("Nadia", game.getHud().getChat().getName());
    assertFalse(game.getChatService().isGuest());
    assertEquals(1, profile.getChatService().getLevel());
    // The load registers for push; another load within 15 days does not.
    assertEquals(1, app.auth.pushRegistrations);
    // A second load right after the first: profile_load rises to 2 while the push count stays 1.
    run(() -> profile.refreshProfile(null, false));
    waitFor(() -> events.size() == 2);
    assertEquals(1, app.auth.pushRegistrations);

    // The socket first asks for wss, falls back to ws after the refused handshake, and opens.
    ConnectionModule connection = game.getService(ConnectionModule.class);
    waitFor(connection::isConnected);
    // Handlers are registered only once the socket is connected and the server has counted a ping.
    waitFor(() -> app.server.getPings() > 0);
    List<String> requests = new CopyOnWriteArrayList<>();
    // Records the name carried by each friend_request message the socket hands on.
    run(() -> connection.getSocket().register("friend_request", message -> requests.add(message.getString("name"))));

    // A message for a newer client is not handed on; the next one is.
    String omar = login("{\"name\": \"Omar\"}").getString("token");
    // The minimum version is raised only around Omar's request and set back to 0 before the
    // guest's.
    app.server.setMinVersion(901);
    post("/friends/requests", omar, "{\"user_id\": " + nadia.get("user").getInt("id") + "}");
    app.server.setMinVersion(0);
    String guest = login("{\"guest\": true}").getString("token");
    post("/friends/requests", guest, "{\"user_id\": " + nadia.get("user").getInt("id") + "}");
    waitFor(() -> !requests.isEmpty());
    // Gives any second message time to arrive before the count is checked.
    Thread.sleep(200);
    assertEquals(1, requests.size());
    // The one handed on is the guest's, whose name starts with Guest.
    assertTrue(requests.get(0).startsWith("Guest"));

    // Another player signs in on this device: the local game saved before is dropped.
    run(() -> {
      // A saved local game is planted in the same preferences before Omar signs in.
      game.getPreferences().putString("offline_game", "saved");
      game.getPreferences().putString("token", omar);
      game.getProfile().initialize();
    });
    // The third load is Omar's.
    waitFor(() -> events.size() == 3);
    assertEquals("Omar", game.getHud().getChat().getName());
    assertFalse(game.getPreferences().contains("offline_game"));
  }

  @Test
  void aRefusedTokenOrAStoppedServerFailsTheProfileLoad() throws Exception {
    List<String> failures = new CopyOnWriteArrayList<>();
    // Success adds loaded and failure adds the exception's message, so the list shows both the
    // count and the reasons.
    ResultCallback callback = new ResultCallback() {
      @Override
      public void onSuccess() {
        failures.add("loaded");
      }

      @Override
      public void onFailure(Throwable t) {
        failures.add(t.getMessage());
      }
    };
    run(() -> {
      game.getPreferences().putString("token", "no-such-token");
      // A separate ProfileSession, not the game's own profile, loads with the refused token.
      ProfileData profile = new ProfileSession(game, false);
      profile.initialize();
      profile.refreshProfile(callback, true);
    });
    waitFor(() -> failures.size() == 1);
    // The message carries the server's 401 status and its error.
    assertEquals("Remote response 401: invalid_token", failures.get(0));

    // Nothing answers on port 1 of localhost, so the load fails with a refused connection.
    System.setProperty("config.api_url", "http://localhost:1");
    try {
      run(() -> {
        // The refused token was dropped (signed out): a token is saved again for the stopped server.
        game.getPreferences().putString("token", "no-such-token");
        ProfileData profile = new ProfileSession(game, false);
        profile.initialize();
        profile.refreshProfile(callback, true);
      });
      waitFor(() -> failures.size() == 2);
      // The message is passed as the assertion text so a differing failure shows.
      assertTrue(failures.get(1).contains("Connection refused"), failures.get(1));
    } finally {
      // Points the property back at the server's HTTP port whatever happens, since the other tests
      // share the server.
      System.setProperty("config.api_url", "http://localhost:" + app.server.getHttpPort());
    }
    // Neither load reached onSuccess.
    assertFalse(failures.contains("loaded"));
  }

  @Test
  void theLobbyFiltersAreKeptInTheProfileUntilReset() throws Exception {
    run(() -> {
      ProfileSession session = new ProfileSession(game, false);
      // Filters are kept in the session's profile under the -test suffix, so a second instance
      // with the same session and suffix reads them back.
      EstimationGameFilters filters = new EstimationGameFilters(session, "-test");
      filters.setRankSelected(5, false);
      filters.setHideChat(true);
      EstimationGameFilters again = new EstimationGameFilters(session, "-test");
      // Rank 5 was deselected while rank 4 keeps its selection, and hide chat marks the filters as
      // modified.
      assertFalse(again.isRankSelected(5));
      assertTrue(again.isRankSelected(4));
      assertTrue(again.isHideChat() && again.isModified());
      // reset removes the stored filters, so loading them gives null and a new instance is
      // unmodified.
      again.reset();
      assertEquals(null, session.loadGameFilters("-test"));
      assertFalse(new EstimationGameFilters(session, "-test").isModified());
    });
  }

  @Test
  void aSocketSetNotToThrowHandsAFailedSendToItsListeners() {
    // As the connection module sets up its socket; a send before connecting fails.
    WebSocket socket = WebSocketFactory.create("ws://localhost:1/connect");
    // With throwing off, the send error reaches the listeners instead of leaving send.
    socket.setThrowOnError(false);
    List<Throwable> errors = new CopyOnWriteArrayList<>();
    socket.addListener(new SocketListener() {
      public boolean onConnected(WebSocket s) { return false; }
      public boolean onClosed(WebSocket s, int code, String reason) { return false; }
      // Only onError records anything, returning the result of add.
      public boolean onError(WebSocket s, Throwable error) { return errors.add(error); }
      public boolean onTextMessage(WebSocket s, String message) { return false; }
    });
    socket.send("PING");
    // The error is in the list as soon as send returns, so the listener is called within send.
    assertEquals(1, errors.size());
  }

  /**
   * Posts the body to /login without a token and parses the JSON reply.
   */
  private static JsonValue login(String body) throws Exception {
    return new JsonReader().parse(post("/login", null, body));
  }
}
