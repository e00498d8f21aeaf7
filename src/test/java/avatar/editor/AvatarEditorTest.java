/*
 * Builds the game by hand in a headless application with a preset GL and a fresh preferences
 * directory, opens the avatar editor from the home screen, and picks items by tile position in the
 * hair and eye grids. It checks the avatar string on the editor's preview, the saved "avatar"
 * preference, and then the avatar shown on seat 0 of an offline table started in the default mode.
 * tapTile waits for the grid to hold the tile and taps it on the application thread.
 */
package avatar.editor;

import static estimation.app.TestApp.onAppThread;
import static estimation.app.TestApp.tap;
import static estimation.app.TestApp.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.home.HomeScreen;
import avatar.AvatarImage;
import avatar.RotationActor;
import estimation.app.EstimationGame;
import estimation.app.StartTest;
import game.table.TableScreen;
import menu.widgets.LabeledButton;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;
import popups.StartOfflinePopup;
import seat.PlayerSeat;

/** The avatar editor from the home's avatar control: a chosen item on the preview and on the seat. */
class AvatarEditorTest {

  /**
   * Set before the application starts; editor and tapTile read the current screen through it.
   */
  static EstimationGame game;

  static AvatarEditor editor() {
    return (AvatarEditor) game.getScreen();
  }

  /** Taps the tile of the grid shown: 0 is the first ("none" where the category has one). */
  static void tapTile(int index) throws Exception {
    // index is a position in the grid shown now; waiting for more tiles than index covers a grid
    // still being filled.
    waitFor("the tiles", () -> estimation.app.TestApp.find(editor(), AvatarItemButton.class).size() > index);
    onAppThread(() -> {
      tap(estimation.app.TestApp.find(editor(), AvatarItemButton.class).get(index));
      return null;
    });
  }

  @Test
  void anItemChosenInTheEditorShowsOnThePreviewAndIsTheSeatsAvatarInTheNextGame() throws Exception {
    // Gdx.gl and Gdx.gl20 are set before the game and application are made, so anything that
    // reaches for GL while they start finds one.
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    game = new EstimationGame();
    game.setPlatform(new DesktopModule(new DesktopAuthProviders(), new DesktopPlatformHelper()), new UnpaidPurchaseManager());
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    // A new directory per run means preferences start empty, so the avatar begins from its
    // defaults and the strings below hold only what this test picks.
    config.preferencesDirectory = ".prefs/estimation-test-" + UUID.randomUUID() + "/";
    HeadlessApplication app = new HeadlessApplication(game, config);
    try {
      waitFor("home", () -> game.getScreen() instanceof HomeScreen);
      onAppThread(() -> {
        // Every button with a label reading "Avatar" is tapped.
        for (LabeledButton button : estimation.app.TestApp.find((Group) game.getScreen(), LabeledButton.class))
          for (Label label : estimation.app.TestApp.find(button, Label.class))
            if (label.getText().toString().equals("Avatar")) tap(button);
        return null;
      });
      waitFor("the editor", () -> game.getScreen() instanceof AvatarEditor);

      tapTile(1); // the hair category's first item, after its "none" tile
      assertEquals("gender:MALE,hair:1", onAppThread(() -> estimation.app.TestApp.find(editor(), AvatarImage.class).get(0).getAvatar()));
      onAppThread(() -> {
        editor().showCategory("eye");
        return null;
      });
      // Tile 2 of the eye grid; the strings checked below expect eye:3 from it.
      tapTile(2);
      onAppThread(() -> {
        editor().showCategory("hair");
        return null;
      });
      tapTile(0); // "none" clears the hair
      assertEquals("gender:MALE,eye:3", onAppThread(() -> estimation.app.TestApp.find(editor(), AvatarImage.class).get(0).getAvatar()));
      // The choice is already in preferences under "avatar", with the same string the preview
      // shows.
      assertEquals("gender:MALE,eye:3", game.getPreferences().getString("avatar", null), "kept for the next start");

      onAppThread(() -> {
        StartOfflinePopup.startGame(game, StartOfflinePopup.DEFAULT_MODE);
        return null;
      });
      waitFor("the table", () -> game.getScreen() instanceof TableScreen
          && !estimation.app.TestApp.find((Group) game.getScreen(), PlayerSeat.class).isEmpty());
      waitFor("the player's seat showing the avatar", () -> {
        // Seat 0 is the local player's; its first RotationActor carries the avatar.
        PlayerSeat seat = ((TableScreen) game.getScreen()).getLevelModel().getSeat(0);
        return "gender:MALE,eye:3".equals(estimation.app.TestApp.find(seat, RotationActor.class).get(0).getAvatar());
      });
    } finally {
      // Drops any offline_game entry the started table left in preferences before the application
      // exits.
      game.getPreferences().remove("offline_game");
      app.exit();
    }
  }
}
