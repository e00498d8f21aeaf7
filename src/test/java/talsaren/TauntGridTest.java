/*
 * Builds an offline table directly in code and overrides TableScreen.handleBack to capture the
 * first TauntPacket that comes back to the screen. It then opens a TauntGrid on seat 2 of the
 * first SeatRow and drives the grid's buttons. The tests check the echoed packet's taunt, source
 * and target, check that a locked taunt opens a ReasonPopup, and check the meme and movie panel of
 * the player's own seat with its memes_selected preference.
 */
package talsaren;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.melbeno.lordalor.packet.TauntPacket;

import estimation.app.EstimationGame;
import estimation.app.TestApp;
import game.GameState;
import game.session.GameSessionFactory;
import game.table.TableScreen;
import model.ModeInfo;
import offline.OfflineSession;
import popups.ReasonPopup;
import seat.SeatRow;
import ui.memes.MemeSelectionPanel;
import ui.memes.MemeTile;
import ui.memes.SourceButton;
import ui.movies.MovieTile;

class TauntGridTest {

  @RegisterExtension
  static final TestApp app = new TestApp();
  static final EstimationGame game = app.game;

  /** The offline table, its top seat (seat 2) and a taunt grid opened on that seat. */
  static Object[] openGrid(TauntPacket[] echoed) throws Exception {
    // Clears any saved offline game before the session is created, then returns the session and
    // the screen together, because the lambda can return only one value.
    Object[] table = onAppThread(() -> {
      game.getPreferences().remove("offline_game");
      OfflineSession session = (OfflineSession) new GameSessionFactory().createOffline(game, new ModeInfo(110, 10), "offline", null, true);
      TableScreen screen = new TableScreen(game, session) {
        @Override
        public boolean handleBack(Object packet, boolean doublePress) {
          // Keeps only the first TauntPacket, and every packet still goes to super, so the screen
          // handles it as usual.
          if (packet instanceof TauntPacket && echoed[0] == null) echoed[0] = (TauntPacket) packet;
          return super.handleBack(packet, doublePress);
        }
      };
      game.setScreen(screen);
      return new Object[] {session, screen};
    });
    // Lets the new table lay out its SeatRow before a seat is looked up.
    Thread.sleep(300);
    return onAppThread(() -> {
      TableScreen screen = (TableScreen) table[1];
      GameState seat = find(screen, SeatRow.class).get(0).getSeat(2);
      TauntGrid grid = new TauntGrid(seat);
      screen.addActor(grid);
      // Tests read this array by position: 0 the session, 1 the screen, 2 the target seat and 3
      // the grid.
      return new Object[] {table[0], screen, seat, grid};
    });
  }

  @Test
  void aTauntPickedFromTheGridGoesThroughTheRoomAndComesBackToTheSeatItWasThrownAt() throws Exception {
    TauntPacket[] echoed = new TauntPacket[1];
    Object[] t = openGrid(echoed);
    Thread.sleep(200);
    // Counts the seat's children beforehand, so a new child after the echo shows that the taunt
    // was drawn there.
    int before = onAppThread(() -> ((GameState) t[2]).getChildren().size);
    run(() -> click(button((TauntGrid) t[3], "kiss")));
    // Polls for the echo every 20 ms for up to 5 seconds, and the assertNotNull below reports a
    // timeout.
    long end = System.currentTimeMillis() + 5000;
    while (echoed[0] == null && System.currentTimeMillis() < end) Thread.sleep(20);
    assertNotNull(echoed[0], "the room sent the taunt back to the table");
    // The "kiss" button must produce taunt 3 from seat 0 to seat 2.
    assertEquals(3, echoed[0].taunt);
    assertEquals(0, echoed[0].source, "thrown from the player's seat");
    assertEquals(2, echoed[0].target, "at the seat whose grid was open");
    assertTrue(onAppThread(() -> ((GameState) t[2]).getChildren().size) > before, "the target seat shows it");
  }

  @Test
  void aTauntAboveThePlayersLevelOpensTheReasonPopupAndIsNotThrown() throws Exception {
    TauntPacket[] echoed = new TauntPacket[1];
    Object[] t = openGrid(echoed);
    Thread.sleep(200);
    run(() -> click(button((TauntGrid) t[3], "slipper")));
    // Waits briefly, then expects the popup with the reason special-content and no echoed packet.
    Thread.sleep(300);
    ReasonPopup popup = onAppThread(() -> find((Group) t[1], ReasonPopup.class, p -> true));
    assertNotNull(popup, "the reason popup opened");
    assertEquals("special-content", popup.getReason());
    assertNull(echoed[0], "nothing was thrown");
  }

  @Test
  void tappingTheMoviesSideOfTheOwnSeatsPanelListsTheMoviesAndRemembersTheSide() throws Exception {
    // Removing the preference makes the panel start from its default side, which lists memes.
    run(() -> game.getPreferences().remove("memes_selected"));
    Object[] t = openGrid(new TauntPacket[1]);
    run(() -> tap(find((Group) t[1], SeatRow.class).get(0).getSeat(0)));
    MemeSelectionPanel panel = onAppThread(() -> find((Group) t[1], MemeSelectionPanel.class, p -> true));
    assertNotNull(panel, "the player's own seat opened the meme panel");
    assertTrue(onAppThread(() -> find(panel, MovieTile.class).isEmpty() && !find(panel, MemeTile.class).isEmpty()), "memes listed first");
    // SourceButton index 1 is the movies side; the preference is read with a default of true, so
    // only a stored false passes.
    run(() -> tap(find(panel, SourceButton.class).get(1)));
    assertFalse(onAppThread(() -> game.getPreferences().getBoolean("memes_selected", true)), "the movies side was stored");
    assertTrue(onAppThread(() -> find(panel, MemeTile.class).isEmpty() && !find(panel, MovieTile.class).isEmpty()), "the movies are listed");
  }

  static TauntButton button(Group group, String code) {
    return find(group, TauntButton.class, button -> button.taunt.getCode().equals(code));
  }
}
