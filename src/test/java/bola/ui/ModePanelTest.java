/*
 * Checks that clicking the mode picker's controls changes the panel's mode code, and that its info
 * control opens a scoring popup. All actor work and every getMode read happen inside one
 * onAppThread step, which returns the five values it saw. The assertions then run on the test
 * thread, and the program is stopped in finally.
 */
package bola.ui;

import static estimation.app.TestApp.click;
import static estimation.app.TestApp.onAppThread;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.home.HomeScreen;
import screens.Screens;
import estimation.app.TestApp;

public class ModePanelTest {


  @Test
  void thePickerEncodesLengthTypeAndBonusIntoTheModeCode() throws Exception {
    TestApp app = TestApp.start();
    try {
      int[] r = onAppThread(() -> {
        HomeScreen home = (HomeScreen) app.game.getScreen();
        ModePanel panel = new ModePanel(900, 380, 110);
        Screens.createContainer(home).addActor(panel);
        List<BolaTypeButton> buttons = TestApp.find(panel, BolaTypeButton.class);
        BolaTypeButton mini = null, couple = null;
        for (BolaTypeButton b : buttons) {
          // Of the unselected type buttons with mode value 2, find's parents-first order makes the
          // first one mini and the second one couple.
          if (b.getModeValue() == 2 && !b.isSelected()) {
            if (mini == null) mini = b; else couple = b;
          }
        }
        int before = panel.getMode();
        // click calls the listeners directly, so each mode read reflects that one control: 110,
        // then 210, 211 and 221.
        click(mini);
        int afterLength = panel.getMode();
        click(TestApp.find(panel, BolaToggleButton.class).get(0));
        int afterBonus = panel.getMode();
        click(couple);
        // The info button opens the classic scoring table over the screen.
        for (Actor a : TestApp.find(panel, Actor.class))
          if (a.getListeners().size > 0 && !(a instanceof BolaTypeButton) && !(a instanceof BolaToggleButton)) click(a);
        // The popup is searched for under the home screen rather than the panel, and exactly one
        // is expected.
        int popups = TestApp.find(home, ClassicCalculationsPopup.class).size();
        return new int[] {before, afterLength, afterBonus, panel.getMode(), popups};
      });
      assertEquals(110, r[0]);
      assertTrue(r[1] == 210 && r[2] == 211 && r[3] == 221, r[1] + " " + r[2] + " " + r[3]);
      assertEquals(1, r[4], "the classic scoring popup");
    } finally {
      app.stop();
    }
  }
}
