/*
 * Tests the friends panel, a LobbyScreen, against a server that the harness runs on a local port.
 * Tokens come from login, and the friend state is seeded and checked over HTTP through post, get,
 * idOf and friendsOf. One device switches between accounts in openPanel: it rewrites the token
 * preference, reinitializes the profile and then taps the home screen's friends button. UI steps
 * go through click, which waits for a matching actor and then taps it on the app thread, and
 * through shows, which looks for a visible label. The sorting test needs no UI and sorts profiles
 * the way the panel does.
 */
package social.panel;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import app.dialog.CautionDialog;
import app.dialog.ConfirmAction;
import app.lobby.popup.IconButton;
import app.lobby.popup.LobbyScreen;
import estimation.app.EstimationGame;
import estimation.app.TestApp;
import i18n.Strings;
import input.SearchTextField;
import menu.widgets.LabeledButton;
import social.profile.FriendNameComparator;
import social.profile.UserProfile;
import sort.SortComparator;
import sort.SortEntry;
import sort.SortOrder;
import tabs.FriendsTab;
import tabs.RequestsTab;
import ui.profile3.ProfileDialog;

/** The social panel, opened from the home screen, against the server stand-in. */
class SocialPanelTest {

  @RegisterExtension
  static final TestApp app = new TestApp().withServer();
  private static final EstimationGame game = app.game;

  @Test
  void aRequestByNameIsAcceptedByTheOtherPlayerAndAFriendIsRemovedAfterConfirming() throws Exception {
    String nadia = login("Nadia");
    String omar = login("Omar");
    // Zed asks Omar from another device; Omar accepts it there.
    post("/friends/requests", login("Zed"), "{\"username\": \"omar\"}");
    // idOf finds the request among Omar's received requests by username, and accepting that id
    // makes Zed a friend without any UI.
    post("/friends/requests/accept", omar, "{\"user_id\": " + idOf(omar, "Zed") + "}");

    // Omar, on the home screen's friends control: a name nobody has is refused with its reason.
    LobbyScreen panel = openPanel(omar);
    // The predicate accepts any RequestsTab, so click taps the first one found.
    click(panel, RequestsTab.class, tab -> true);
    sendRequest(panel, "Nobody");
    // A refused name shows a CautionDialog whose text is the localized add-friend-not-found
    // message.
    waitFor(() -> find(screen(), CautionDialog.class,
        d -> d.getText().equals(Strings.get("add-friend-not-found"))) != null);
    Thread.sleep(700);
    sendRequest(panel, "Nadia");
    // After a valid name, the panel switches to its pending page and lists Nadia there.
    waitFor(() -> panel.currentPage() instanceof PendingPage && shows(panel, "Nadia"));

    // Nadia sees the request and accepts it: both are friends.
    LobbyScreen hers = openPanel(nadia);
    click(hers, RequestsTab.class, tab -> true);
    waitFor(() -> shows(hers, "Omar"));
    // The row's buttons are reject, then accept.
    click(hers, IconButton.class, button -> button.getParent().getParent() instanceof RequestRow
        && ((RequestRow) button.getParent().getParent()).profile.getUsername().equals("Omar")
        && button.getParent().getChildren().peek() == button);
    click(hers, FriendsTab.class, tab -> true);
    // Success needs the friends page to show Omar and some visible label reading the localized
    // "offline" text.
    waitFor(() -> hers.currentPage() instanceof FriendsPage && shows(hers, "Omar") && shows(hers, Strings.get("offline")));

    // Omar's friends list holds Nadia and Zed; the search keeps Nadia only.
    LobbyScreen his = openPanel(omar);
    waitFor(() -> shows(his, "Nadia") && shows(his, "Zed"));
    run(() -> {
      // Typing "na" is enough to keep Nadia and hide Zed, and the check right after it runs
      // without waiting.
      find(his, SearchTextField.class, field -> true).setText("na");
    });
    assertTrue(onAppThread(() -> shows(his, "Nadia") && !shows(his, "Zed")));

    // Remove asks first: Nadia stays a friend until Yes is pressed.
    click(his, FriendMoreAction.class, more -> more.row.friend.getUsername().equals("Nadia"));
    click(his, RemoveFriendAction.class, remove -> true);
    ConfirmAction confirm = onAppThread(() -> find(screen(), ConfirmAction.class, c -> true));
    assertNotNull(confirm);
    // With the confirm popup open, the server still lists both friends, so nothing is removed
    // before confirming.
    assertEquals(2, friendsOf(omar).size);
    run(() -> {
      confirm.confirm();
    });
    // After confirming, Nadia's row leaves the panel at once, while the server's removal is polled
    // for below.
    assertNull(onAppThread(() -> find(his, FriendRow.class, row -> row.friend.getUsername().equals("Nadia"))));
    waitFor(() -> friendsOf(omar).size == 1);
    assertEquals("Zed", friendsOf(omar).get(0).getString("username"));
  }

  @Test
  void aFriendsCardOpensTheirProfile() throws Exception {
    String rana = login("Rana");
    String karim = login("Karim");
    post("/friends/requests", rana, "{\"username\": \"karim\"}");
    post("/friends/requests/accept", karim, "{\"user_id\": " + idOf(karim, "Rana") + "}");

    // Karim taps his friend's name and avatar: the profile popup loads Rana's profile.
    LobbyScreen panel = openPanel(karim);
    waitFor(() -> find(panel, FriendRow.class, row -> row.friend.getUsername().equals("Rana")) != null);
    FriendRow row = onAppThread(() -> find(panel, FriendRow.class, r -> r.friend.getUsername().equals("Rana")));
    // getClass() == Actor.class excludes labels, images and other subclasses, leaving the bare hit
    // area that is a direct child of the row.
    click(row, Actor.class, area -> area.getClass() == Actor.class && area.getParent() == row);
    waitFor(() -> find(screen(), ProfileDialog.class, dialog -> texts(dialog).contains("Rana")) != null);
  }

  @Test
  void theFriendsAreOrderedAvailablePlayingSpectatingThenOfflineAndByNameWithin() {
    // Maps profile ids to SortEntry values: ids 1, 2, 3 and 5 get one, and id 4 (Ann) gets none.
    SortOrder order = new SortOrder();
    order.put(1, new SortEntry(0, null));
    order.put(2, new SortEntry(3, "t1"));
    order.put(3, new SortEntry(1, null));
    order.put(5, new SortEntry(2, "t2"));
    Array<UserProfile> friends = new Array<>();
    String[] names = {"dora", "Carl", "bea", "Ann", "eve"};
    for (int i = 0; i < names.length; i++) {
      // Profiles are built from JSON with ids 1 to 5 in the order of names, so dora is id 1 and
      // eve is id 5.
      friends.add(new UserProfile(new JsonReader().parse("{\"id\": " + (i + 1) + ", \"username\": \"" + names[i] + "\", \"avatar\": \"a\"}")));
    }
    // As FriendsPage.refreshRows sorts: by name, then (stable) by presence.
    friends.sort(new FriendNameComparator());
    // Array.sort in libGDX is stable, so the presence sort keeps the name order among equal keys;
    // traced through the order above, bea (value 1), eve (2) and Carl (3) come first, then Ann
    // with no entry, then dora (0) last.
    friends.sort(new SortComparator(order, true));
    StringBuilder shown = new StringBuilder();
    for (UserProfile friend : friends) shown.append(friend.getUsername()).append(' ');
    assertEquals("bea eve Carl Ann dora ", shown.toString());
  }

  /** Signs the player in on this device and opens the panel as the home screen's friends control does. */
  private static LobbyScreen openPanel(String token) throws Exception {
    run(() -> {
      LobbyScreen open = find(screen(), LobbyScreen.class, p -> true);
      // Removes a panel that is already open, so the find after the tap returns the new panel and
      // not the old one.
      if (open != null) open.remove();
      game.getPreferences().putString("token", token);
      // The new token takes effect only once the profile is initialized again, before the friends
      // button is tapped.
      game.getProfile().initialize();
    });
    click(screen(), LabeledButton.class, button -> shows(button, Strings.get("friends")));
    LobbyScreen panel = onAppThread(() -> find(screen(), LobbyScreen.class, p -> true));
    assertNotNull(panel);
    return panel;
  }

  private static void sendRequest(LobbyScreen panel, String name) throws Exception {
    // Waits for the requests page and its search field, since the panel may still be switching
    // pages.
    waitFor(() -> panel.currentPage() instanceof RequestsPage && find(panel, SearchTextField.class, f -> true) != null);
    run(() -> {
      find(panel, SearchTextField.class, field -> true).setText(name);
    });
    // The send button is looked up inside the search field's group, as the first LabeledButton
    // there.
    click(find(panel, SearchTextField.class, field -> true), LabeledButton.class, button -> true);
  }

  /** Presses and releases the first actor of the type that matches, at its centre. */
  private static <T extends Actor> void click(Group root, Class<T> type, Predicate<T> match) throws Exception {
    waitFor(() -> find(root, type, match) != null);
    run(() -> tap(find(root, type, match)));
  }

  private static boolean shows(Group group, String text) {
    // Only visible labels count, and a null text matches nothing, so a missing string never counts
    // as shown.
    return find(group, Label.class, label -> label.isVisible() && text != null && text.contentEquals(label.getText())) != null;
  }

  private static JsonValue friendsOf(String token) throws Exception {
    return new JsonReader().parse(get("/friends", token)).get("friends");
  }

  /**
   * Returns 0 when no received request carries the name, and the accept post then sends id 0.
   */
  private static int idOf(String token, String name) throws Exception {
    for (JsonValue request : new JsonReader().parse(get("/friends/requests", token)).get("received")) {
      if (request.getString("username").equals(name)) return request.getInt("id");
    }
    return 0;
  }

  private static String get(String path, String token) throws Exception {
    // Builds a GET to localhost on the server's port with a bearer token; a new client is made for
    // each call, and the body is returned whatever the status.
    HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + app.server.getHttpPort() + path))
        .header("Authorization", "Bearer " + token).build();
    return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
  }
}
