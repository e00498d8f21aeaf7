/*
 * Drives both ends of a LAN game with chat from one app. It hosts a table, finds it by discovery,
 * joins it as a guest over loopback, types a line in the guest's chat panel, and waits until both
 * tables show it. The sessions are moved on by LanGameTest.updateUntil while waiting. The finally
 * block disposes both sessions and clears the screen before stopping the app.
 */
package app.lan;

import static estimation.app.TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import app.discovery.DiscoveredHost;
import audio.AudioManager;
import endpoint.HostEndpoint;
import estimation.app.TestApp;
import game.table.TableScreen;
import menu.widgets.LabeledButton;
import popups.LanGamePopup;
import replay.ReplaySession;

/** The chat of a LAN table hosted with chat on: a guest's line reaches both tables' panels through the room. */
class LanChatTest {

  @Test
  void aLineSentAtTheGuestsTableShowsInBothChatPanelsUnderItsWritersName() throws Exception {
    // Skipped when the fixed LAN ports are held elsewhere.
    LanGameTest.assumePortsFree();
    TestApp app = TestApp.start();
    AudioManager[] sessions = new AudioManager[2];
    TableScreen[] tables = new TableScreen[2];
    try {
      run(() -> {
        // The name set before hosting belongs to the host. It is changed again before joining, so
        // the sent line carries the guest's name.
        app.game.getHud().getChat().setName("Nadia");
        // 110 is the mode number that LanGameTest expects discovery to advertise.
        LanGamePopup.host(app.game, 110, true, true, null);
      });
      waitFor(() -> app.game.getScreen() instanceof TableScreen);
      tables[0] = onAppThread(() -> (TableScreen) app.game.getScreen());
      sessions[0] = tables[0].getSession();
      // Waits for the host's session to finish loading, updating the sessions meanwhile.
      LanGameTest.updateUntil(sessions, () -> !((ReplaySession) sessions[0]).isLoading());

      // The guest joins the host it found, as the LAN popup's Join does.
      DiscoveredHost advert = LanGameTest.discover();
      assertNotNull(advert, "the host answers discovery");
      // Joined on loopback, with what the host advertised.
      DiscoveredHost host = new DiscoveredHost(900, "Nadia", 110, 0, true, advert.hasChat(), new HostEndpoint(null, "127.0.0.1", 54787));
      run(() -> {
        app.game.getHud().getChat().setName("Omar");
        LanGamePopup.join(app.game, host, null);
      });
      // Done once the shown screen is a table other than the host's.
      LanGameTest.updateUntil(sessions, () -> app.game.getScreen() != tables[0] && app.game.getScreen() instanceof TableScreen);
      tables[1] = onAppThread(() -> (TableScreen) app.game.getScreen());
      sessions[1] = tables[1].getSession();
      assertNotNull(tables[1].getCamera(), "the guest's table has the chat of the host's room");
      LanGameTest.updateUntil(sessions, () -> !((ReplaySession) sessions[1]).isLoading());

      run(() -> {
        // The button that is a direct child of the chat panel is tapped first. Once the text is
        // set, the button nested deeper is tapped.
        tap(find(tables[1].getCamera(), LabeledButton.class, b -> b.getParent() == tables[1].getCamera()));
        find(tables[1].getCamera(), TextField.class, f -> true).setText("Hello all");
        tap(find(tables[1].getCamera(), LabeledButton.class, b -> b.getParent() != tables[1].getCamera()));
      });
      // Both panels must show the writer's name before the line.
      LanGameTest.updateUntil(sessions, () -> texts(tables[0].getCamera()).contains("Omar: Hello all")
          && texts(tables[1].getCamera()).contains("Omar: Hello all"));
      assertTrue(onAppThread(() -> tables[1].getCamera().isOpen()));
    } finally {
      onAppThread(() -> {
        // Disposed on the app thread, skipping any slot never filled.
        for (AudioManager session : sessions) if (session != null) session.dispose();
        return null;
      });
      // The guest's table, still shown, went with its session: the program ends without a screen.
      run(() -> app.game.setScreen(null));
      app.stop();
    }
  }
}
