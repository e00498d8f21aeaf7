/*
 * Draws a 285 by 80 button with a tinted background and a localized label, both chosen by one of
 * four action codes, and passes left-button clicks to the overridable onClick hook. setAction can
 * change the code at any time. It rebuilds the children on each call, but only once the widget's
 * ready flag is set. Before that, the code is just stored, and build applies it later.
 */
package app.game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import i18n.Strings;
import base.BaseWidget;

public class CallButton extends BaseWidget {
  /**
   * Current action code, one of the constants below; it is kept so that build can apply the value
   * given to the constructor.
   */
  private int action;
  
  public final static int PASS = 0;
  public final static int CALL = 1;
  public final static int CONFIRM = 2;
  public final static int WITH = 3;
  
  public CallButton(int action) {
    this.action = action;
    setSize(285, 80);
    setOrigin(Align.center);
  }
  
  @Override
  protected void build() { 
    // Applies the stored action so the visuals get built; setAction only stores the value while
    // ready is false.
    setAction(action);
    addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // Only button 0 reaches onClick: the left mouse button, which is also what touches report.
        if (event.getButton() != 0) return;
        onClick();
      }
    });
  }
  
  protected void onClick() {}
  
  public void setAction(int value) {
    action = value;
    if (!ready) return;
    // Drops the previous background and label, so repeated calls replace the children instead of
    // stacking them.
    clearChildren();
    Actor background = new Image(Assets.getRegion(
        "call/caller-button-raw", "texture/game/game"));
    background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    addActor(background);
    LabelStyle fillStyle = new LabelStyle(
        Assets.getFont("font/game/exo-bold-outline"), Color.WHITE);
    LabelStyle planeStyle = new LabelStyle(
        Assets.getFont("font/game/exo-bold-plane"),
        new Color(0.12941177f, 0.12941177f, 0.12941177f, 1));
    // An action code outside the four constants leaves this label empty and the background
    // untinted.
    ScaledLabel label = new ScaledLabel("", fillStyle);
    switch (action) {
      case CALL:
        background.setColor(1, 0.21568628f, 0.21568628f, 1);
        label.setText(Strings.get("caller-call"));
        label.setStyle(fillStyle);
        break;
      case PASS:
        background.setColor(1, 0.78431374f, 0.15686275f, 1);
        label.setText(Strings.get("caller-pass"));
        label.setStyle(planeStyle);
        break;
      case CONFIRM:
        background.setColor(1, 0.21568628f, 0.21568628f, 1);
        label.setText(Strings.get("caller-confirm"));
        label.setStyle(fillStyle);
        break;
      case WITH:
        background.setColor(0.15686275f, 0.47058824f, 1, 1);
        label.setText(Strings.get("caller-with"));
        label.setStyle(fillStyle);
        break;
    }
    label.setAlignment(Align.center);
    label.setFontScale(0.7f);
    // The label box is inset 25 units on each side and 10 units at top and bottom.
    label.setSize(getWidth() - 50, getHeight() - 20);
    label.setPosition(getWidth() / 2, getHeight() / 2 + 3, Align.center);
    // For the "arb" language, the label is centered 5 units higher than usual: at half height plus
    // 8 instead of plus 3.
    if (Strings.language().equals("arb")) label
      .setY(getHeight() / 2 + 8, Align.center);
    addActor(label);
  }
}
