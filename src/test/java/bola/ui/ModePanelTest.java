package bola.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.home.HomeScreen;
import screens.Screens;
import estimation.app.EstimationGame;
import estimation.app.StartTest;
import platform.DesktopAuthProviders;
import platform.DesktopModule;
import platform.DesktopPlatformHelper;
import platform.UnpaidPurchaseManager;

public class ModePanelTest {

  static void click(Actor actor) {
    InputEvent event = new InputEvent();
    event.setType(InputEvent.Type.touchUp);
    event.setButton(0);
    event.setListenerActor(actor);
    for (EventListener listener : actor.getListeners())
      if (listener instanceof ClickListener) ((ClickListener) listener).clicked(event, 1, 1);
  }

  public static <T extends Actor> List<T> find(Group group, Class<T> type, List<T> out) {
    for (Actor child : group.getChildren()) {
      if (type.isInstance(child)) out.add(type.cast(child));
      if (child instanceof Group) find((Group) child, type, out);
    }
    return out;
  }

  @Test
  void thePickerEncodesLengthTypeAndBonusIntoTheModeCode() throws Exception {
    Gdx.gl = Gdx.gl20 = StartTest.mockGl();
    EstimationGame game = new EstimationGame();
    game.setPlatform(new DesktopModule(new DesktopAuthProviders(), new DesktopPlatformHelper()), new UnpaidPurchaseManager());
    HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    String prefs = ".prefs/estimation-test-" + UUID.randomUUID() + "/";
    config.preferencesDirectory = prefs;
    HeadlessApplication app = new HeadlessApplication(game, config);
    try {
      long end = System.currentTimeMillis() + 15000;
      while (!(game.getScreen() instanceof HomeScreen) && System.currentTimeMillis() < end) Thread.sleep(20);
      CompletableFuture<int[]> codes = new CompletableFuture<>();
      Gdx.app.postRunnable(() -> {
        HomeScreen home = (HomeScreen) game.getScreen();
        ModePanel panel = new ModePanel(900, 380, 110);
        Screens.createContainer(home).addActor(panel);
        List<BolaTypeButton> buttons = find(panel, BolaTypeButton.class, new ArrayList<>());
        BolaTypeButton mini = null, couple = null;
        for (BolaTypeButton b : buttons) {
          if (b.getModeValue() == 2 && !b.isSelected()) {
            if (mini == null) mini = b; else couple = b;
          }
        }
        int before = panel.getMode();
        click(mini);
        int afterLength = panel.getMode();
        click(find(panel, BolaToggleButton.class, new ArrayList<>()).get(0));
        int afterBonus = panel.getMode();
        click(couple);
        // The info button opens the classic scoring table over the screen.
        for (Actor a : find(panel, Actor.class, new ArrayList<>()))
          if (a.getListeners().size > 0 && !(a instanceof BolaTypeButton) && !(a instanceof BolaToggleButton)) click(a);
        int popups = find(home, ClassicCalculationsPopup.class, new ArrayList<>()).size();
        codes.complete(new int[] {before, afterLength, afterBonus, panel.getMode(), popups});
      });
      int[] r = codes.get(10, TimeUnit.SECONDS);
      assertEquals(110, r[0]);
      assertTrue(r[1] == 210 && r[2] == 211 && r[3] == 221, r[1] + " " + r[2] + " " + r[3]);
      assertEquals(1, r[4], "the classic scoring popup");
    } finally {
      app.exit();
      Thread.sleep(200);
      deleteAll(new File(System.getProperty("user.home"), prefs));
    }
  }

  private static void deleteAll(File file) {
    File[] children = file.listFiles();
    if (children != null) for (File child : children) deleteAll(child);
    file.delete();
  }
}
