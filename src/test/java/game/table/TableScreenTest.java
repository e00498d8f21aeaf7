package game.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.cards.HandCardsView;
import app.cards.PowerCard;
import app.game.ui.CallScreen;
import app.game.ui.ConfirmDialog;
import app.game.ui.RowButton;
import app.home.HomeScreen;
import app.schedule.RoundResultPanel;
import bola.ui.ModePanelTest;
import estimation.app.EstimationGame;
import estimation.app.StartTest;
import game.session.GameSession;
import menu.widgets.LabeledButton;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;
import popups.StartOfflinePopup;
import seat.PlayerSeat;

/** The offline game as the play control opens it: the table, the dash question, the call picker, a round. */
class TableScreenTest {

  static EstimationGame game;

  static <T> T onAppThread(Callable<T> step) throws Exception {
    CompletableFuture<T> result = new CompletableFuture<>();
    Gdx.app.postRunnable(() -> {
      try {
        result.complete(step.call());
      } catch (Throwable e) {
        result.completeExceptionally(e);
      }
    });
    return result.get(30, TimeUnit.SECONDS);
  }

  /** Waits, frame after frame, until the check (run on the app's thread) holds. */
  static void waitFor(String what, Callable<Boolean> check) throws Exception {
    long end = System.currentTimeMillis() + 60000;
    while (!onAppThread(check)) {
      assertTrue(System.currentTimeMillis() < end, "waited for " + what);
      Thread.sleep(20);
    }
  }

  /** A tap on the actor's centre, as the stage delivers it. */
  static void tap(Actor actor) {
    Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.enter, InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
      InputEvent event = new InputEvent();
      event.setType(type);
      event.setStage(actor.getStage());
      event.setStageX(at.x);
      event.setStageY(at.y);
      event.setButton(0);
      actor.fire(event);
    }
  }

  static <T extends Actor> List<T> find(Class<T> type) {
    return ModePanelTest.find((Group) game.getScreen(), type, new ArrayList<>());
  }

  static TableScreen table() {
    return (TableScreen) game.getScreen();
  }

  @Test
  void theOfflineGameDealsThirteenCardsTakesTheCallFromThePickerAndFillsTheScheduleAtTheRoundsEnd() throws Exception {
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    game = new EstimationGame();
    game.setPlatform(new DesktopModule(new DesktopAuthProviders(), new DesktopPlatformHelper()), new UnpaidPurchaseManager());
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    config.preferencesDirectory = ".prefs/estimation-test-" + UUID.randomUUID() + "/";
    HeadlessApplication app = new HeadlessApplication(game, config);
    try {
      waitFor("home", () -> game.getScreen() instanceof HomeScreen);
      onAppThread(() -> {
        StartOfflinePopup.startGame(game, StartOfflinePopup.DEFAULT_MODE);
        return null;
      });
      waitFor("the deal", () -> game.getScreen() instanceof TableScreen
          && ModePanelTest.find(find(HandCardsView.class).get(0), PowerCard.class, new ArrayList<>()).size() == 13);
      assertEquals(4, onAppThread(() -> find(PlayerSeat.class).size()));

      waitFor("the dash question", () -> !find(ConfirmDialog.class).isEmpty());
      onAppThread(() -> {
        for (LabeledButton button : ModePanelTest.find(find(ConfirmDialog.class).get(0), LabeledButton.class, new ArrayList<>()))
          if (button.getX() > 100) tap(button);
        return null;
      });
      waitFor("the call picker", () -> !find(CallScreen.class).isEmpty() && find(CallScreen.class).get(0).getParent() != null);
      onAppThread(() -> {
        CallScreen picker = find(CallScreen.class).get(0);
        for (RowButton row : ModePanelTest.find(picker, RowButton.class, new ArrayList<>()))
          if (row.getRow() == 9) tap(row);
        // The call button is the right one of the bar (pass is on its left).
        Actor call = null;
        for (Actor button : ModePanelTest.find(picker, app.game.ui.CallButton.class, new ArrayList<>()))
          if (call == null || button.localToStageCoordinates(new Vector2()).x > call.localToStageCoordinates(new Vector2()).x) call = button;
        tap(call);
        return null;
      });
      waitFor("the call on the seat's badge", () -> {
        for (Label label : ModePanelTest.find(table().getLevelModel().getSeat(0).getBadge(), Label.class, new ArrayList<>()))
          if (label.getText().toString().equals("9")) return true;
        return false;
      });

      // The player's moves are left to the session's own controller, as when the turn time runs out.
      waitFor("the round's row in the schedule", () -> {
        GameSession session = table().getSession();
        if (session.isMyTurn()) session.getController().act();
        for (ConfirmDialog dash : find(ConfirmDialog.class)) dash.close(false);
        return !find(RoundResultPanel.class).isEmpty();
      });
    } finally {
      game.getPreferences().remove("offline_game");
      app.exit();
    }
  }
}
