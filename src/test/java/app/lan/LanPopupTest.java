package app.lan;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.home.HomeScreen;
import audio.AudioManager;
import bola.ui.ModePanelTest;
import estimation.app.EstimationGame;
import estimation.app.StartTest;
import game.table.TableScreen;
import i18n.Strings;
import menu.widgets.LabeledButton;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;
import play.PlayContext;
import popups.LanGamePopup;
import replay.ReplaySession;
import screen.DialogHost;

/** The home screen's LAN control: Host opens a hosted table; the popup lists the host found, and Join seats a client. */
class LanPopupTest {

  static EstimationGame game;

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
    return ModePanelTest.find(((PlayContext) game.getScreen()).getDisplay().getRoot(), type, new ArrayList<>());
  }

  /** The button whose label reads the text. */
  static LabeledButton button(String text) {
    for (LabeledButton button : find(LabeledButton.class))
      for (Label label : ModePanelTest.find(button, Label.class, new ArrayList<>()))
        if (label.getText().toString().equals(text)) return button;
    return null;
  }

  static void waitFor(AudioManager[] sessions, Supplier<Boolean> condition) throws Exception {
    LanGameTest.updateUntil(sessions, () -> {
      try {
        return LanGameTest.onAppThread(condition);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    assertTrue(LanGameTest.onAppThread(condition));
  }

  @Test
  void hostFromTheLanPopupThenJoinTheHostItLists() throws Exception {
    LanGameTest.assumePortsFree();
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    game = new EstimationGame();
    game.setPlatform(new DesktopModule(new DesktopAuthProviders(), new DesktopPlatformHelper()), new UnpaidPurchaseManager());
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    config.preferencesDirectory = ".prefs/estimation-test-" + UUID.randomUUID() + "/";
    HeadlessApplication app = new HeadlessApplication(game, config);
    AudioManager[] sessions = new AudioManager[2];
    try {
      waitFor(sessions, () -> game.getScreen() instanceof HomeScreen && button(Strings.get("lan")) != null);
      LanGameTest.onAppThread(() -> {
        tap(button(Strings.get("lan")));
        return null;
      });
      waitFor(sessions, () -> button(Strings.get("host")) != null);
      LanGameTest.onAppThread(() -> {
        tap(button(Strings.get("host")));
        return null;
      });
      waitFor(sessions, () -> game.getScreen() instanceof TableScreen);
      sessions[0] = LanGameTest.onAppThread(() -> ((TableScreen) game.getScreen()).getSession());
      assertInstanceOf(LanGameScreen.class, sessions[0], "Host makes the hosting session");
      waitFor(sessions, () -> !((ReplaySession) sessions[0]).isLoading());

      // A second look at the network, from the host's table: the host is listed, with its mode.
      LanGameTest.onAppThread(() -> {
        ((DialogHost) game.getScreen()).showPopup(new LanGamePopup());
        return null;
      });
      String mode = Strings.get("full-bola") + ", " + Strings.get("single-bola");
      waitFor(sessions, () -> button(Strings.get("join")) != null);
      assertTrue(LanGameTest.onAppThread(() -> {
        for (Label label : find(Label.class)) if (label.getText().toString().equals(mode)) return true;
        return false;
      }));
      LanGameTest.onAppThread(() -> {
        tap(button(Strings.get("join")));
        return null;
      });
      waitFor(sessions, () -> game.getScreen() instanceof TableScreen && ((TableScreen) game.getScreen()).getSession() != sessions[0]);
      sessions[1] = LanGameTest.onAppThread(() -> ((TableScreen) game.getScreen()).getSession());
      assertFalse(sessions[1] instanceof LanGameScreen, "Join makes a client session");
      // The client is seated when the host's table arrives.
      waitFor(sessions, () -> !((ReplaySession) sessions[1]).isLoading() && sessions[1].isInitialized());
    } finally {
      LanGameTest.onAppThread(() -> {
        for (AudioManager session : sessions) if (session != null) session.dispose();
        return null;
      });
      app.exit();
      Thread.sleep(200);
    }
  }
}
