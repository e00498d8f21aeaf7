package avatar.editor;

import static game.table.TableScreenTestAccess.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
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
import bola.ui.ModePanelTest;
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

  static EstimationGame game;

  static AvatarEditor editor() {
    return (AvatarEditor) game.getScreen();
  }

  /** Taps the tile of the grid shown: 0 is the first ("none" where the category has one). */
  static void tapTile(int index) throws Exception {
    waitFor(game, "the tiles", () -> ModePanelTest.find(editor(), AvatarItemButton.class, new ArrayList<>()).size() > index);
    onAppThread(() -> {
      tap(ModePanelTest.find(editor(), AvatarItemButton.class, new ArrayList<>()).get(index));
      return null;
    });
  }

  @Test
  void anItemChosenInTheEditorShowsOnThePreviewAndIsTheSeatsAvatarInTheNextGame() throws Exception {
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    game = new EstimationGame();
    game.setPlatform(new DesktopModule(new DesktopAuthProviders(), new DesktopPlatformHelper()), new UnpaidPurchaseManager());
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    config.preferencesDirectory = ".prefs/estimation-test-" + UUID.randomUUID() + "/";
    HeadlessApplication app = new HeadlessApplication(game, config);
    try {
      waitFor(game, "home", () -> game.getScreen() instanceof HomeScreen);
      onAppThread(() -> {
        for (LabeledButton button : ModePanelTest.find((Group) game.getScreen(), LabeledButton.class, new ArrayList<>()))
          for (Label label : ModePanelTest.find(button, Label.class, new ArrayList<>()))
            if (label.getText().toString().equals("Avatar")) tap(button);
        return null;
      });
      waitFor(game, "the editor", () -> game.getScreen() instanceof AvatarEditor);

      tapTile(1); // the hair category's first item, after its "none" tile
      assertEquals("gender:MALE,hair:1", onAppThread(() -> ModePanelTest.find(editor(), AvatarImage.class, new ArrayList<>()).get(0).getAvatar()));
      onAppThread(() -> {
        editor().showCategory("eye");
        return null;
      });
      tapTile(2);
      onAppThread(() -> {
        editor().showCategory("hair");
        return null;
      });
      tapTile(0); // "none" clears the hair
      assertEquals("gender:MALE,eye:3", onAppThread(() -> ModePanelTest.find(editor(), AvatarImage.class, new ArrayList<>()).get(0).getAvatar()));
      assertEquals("gender:MALE,eye:3", game.getPreferences().getString("avatar", null), "kept for the next start");

      onAppThread(() -> {
        StartOfflinePopup.startGame(game, StartOfflinePopup.DEFAULT_MODE);
        return null;
      });
      waitFor(game, "the table", () -> game.getScreen() instanceof TableScreen
          && !ModePanelTest.find((Group) game.getScreen(), PlayerSeat.class, new ArrayList<>()).isEmpty());
      waitFor(game, "the player's seat showing the avatar", () -> {
        PlayerSeat seat = ((TableScreen) game.getScreen()).getLevelModel().getSeat(0);
        return "gender:MALE,eye:3".equals(ModePanelTest.find(seat, RotationActor.class, new ArrayList<>()).get(0).getAvatar());
      });
    } finally {
      game.getPreferences().remove("offline_game");
      app.exit();
    }
  }
}
