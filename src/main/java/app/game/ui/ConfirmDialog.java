/*
 * Asks the "dash-call-question" yes/no question and sends the reply through session.sendDash. Both
 * buttons lead to answer, which plays the call sound, stops the turn timer, sends the reply and
 * closes with an animation. Back and outside touches do not close the dialog, and onResize keeps
 * it centered on its parent.
 */
package app.game.ui;

import app.dialog.Backdrop;
import app.dialog.Closable;
import app.dialog.ResizeListener;
import app.ui.widget.ClickableRow;
import game.session.GameSession;
import menu.widgets.LabeledButton;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

import play.PlayContext;

import i18n.Strings;
import popups.Popup;

public class ConfirmDialog extends Popup
  implements Closable, ResizeListener {
  /**
   * Session that receives the yes/no reply.
   */
  private final GameSession session;
  
  public ConfirmDialog(GameSession session) {
    this.session = session;
    setSize(450, 280);
    setOrigin(Align.center);
  }
  
  /**
   * Stops the timer before sending, then closes, so each button press sends exactly one reply.
   */
  private void answer(boolean didAnswer) {
    audio.play("audio/game/call");
    screen.stopTurnTimer();
    session.sendDash(didAnswer);
    close(true);
  }

  @Override
  public boolean closesOnBack() {
    return false;
  }

  @Override
  public boolean closesOnTouchOutside() {
    return false;
  }

  @Override
  protected void build() {
    // Starts transparent and fades in over 0.1 seconds.
    getColor().a = 0;
    addAction(Actions.alpha(1, 0.1f));
    {
      Actor backdrop = new Backdrop(getWidth(), getHeight(), 0.65f);
      backdrop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
      addActor(backdrop);
    }
    // text
    {
      LabelStyle style = new LabelStyle(
          Assets.getFont("font/menu/exo-bold-outline-big"), Color.WHITE);
      Label label = new Label(Strings.get("dash-call-question"), style);
      label.setSize(getWidth(), 150);
      // For "arb", the question sits 10 units higher and uses scale 0.9 instead of 0.95.
      if (Strings.language().equals("arb")) {
        label.setPosition(getWidth() / 2, getHeight() / 2 + 60, Align.center);
        label.setFontScale(0.9f);
      }
      else {
        label.setPosition(getWidth() / 2, getHeight() / 2 + 50, Align.center);
        label.setFontScale(0.95f);
      }
      label.setAlignment(Align.center);
      // The label takes no input, so it never handles touches meant for the buttons.
      label.setTouchable(Touchable.disabled);
      addActor(label);
    }
    // YES
    {
      LabeledButton button = new LabeledButton(230, 95,
          Align.center, "yes",
          "logo/correct", 0.9f, 0.75f);
      // YES is placed by its bottom-left corner at (10, 25) and NO by its bottom-right corner at
      // width − 10; both are then scaled to 0.8.
      button.setPosition(10, 25);
      button.setScale(0.8f);
      addActor(button);
      // Removes the button's own listeners, so a click reaches answer only through the
      // ClickableRow added next.
      button.clearListeners();
      button.addListener(new ClickableRow(button, button.getScaleX()) {
        @Override
        protected void onClick() {
          answer(true);
        }
      });
    }
    // NO
    {
      LabeledButton button = new LabeledButton(230, 95,
          Align.center, "no",
          "logo/wrong", 0.9f, 0.75f);
      button.setPosition(getWidth() - 10, 25,
          Align.bottomRight);
      button.setScale(0.8f);
      addActor(button);
      button.clearListeners();
      button.addListener(new ClickableRow(button, button.getScaleX()) {
        @Override
        protected void onClick() {
          answer(false);
        }
      });
    }
  }

  @Override
  public void close(boolean animated) {
    // Grows to 1.1 scale while fading out over 0.035 seconds, then removes itself.
    if (animated) {
      addAction(Actions.sequence(
          Actions.parallel(
              Actions.scaleTo(1.1f, 1.1f, 0.035f),
              Actions.alpha(0, 0.035f)),
          Actions.removeActor()));
    }
    else remove();
  }

  /** Stays in the middle of the layer it is on. */
  @Override
  public void onResize(PlayContext context, int width, int height) {
    // Does nothing until the dialog has a parent.
    if (getParent() != null) {
      setPosition(getParent().getWidth() / 2, getParent().getHeight() / 2, Align.center);
    }
  }
}
