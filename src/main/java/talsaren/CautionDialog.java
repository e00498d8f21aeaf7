/*
 * Modal notice showing the caution logo, the localized "private-taunt" message and an "okay"
 * button; pressing the button calls dismiss(true), which animates the dialog out before removing
 * it.
 */
package talsaren;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.dialog.Backdrop;
import app.dialog.Closable;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import style.Palette;
import i18n.Strings;
import menu.widgets.LabeledButton;

public class CautionDialog extends LinkedGroup implements Closable {

  public CautionDialog() {
    setSize(600, 325);
    // Align 1 puts the origin at the centre, so the closing scale-up grows evenly around the
    // middle.
    setOrigin(1);
  }

  @Override
  public boolean isModal() {
    return true;
  }

  @Override
  public boolean isDismissible() {
    return false;
  }

  @Override
  protected void buildContent() {
    Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.65F);
    backdrop.setPosition(getWidth() / 2F, getHeight() / 2F, 1);
    addChild(backdrop);

    Image logo = new Image(assets.getTexture("logo/caution", "texture/game/game"));
    logo.setPosition(getWidth() / 2F, getHeight() - 50, 2);
    addChild(logo);

    ScaledLabel message = new ScaledLabel(Strings.get("private-taunt"), new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.TEXT));
    message.setAlignment(1);
    message.setSize(getWidth() - 100.0F, 100);
    // getY(4) is the logo's bottom edge, and align 2 hangs the message's top from that edge.
    message.setPosition(getWidth() / 2F, logo.getY(4) - 0.0F, 2);
    addChild(message);

    LabeledButton resumeButton = new LabeledButton(310, 80, 1, "okay", null, 0.9F, 0.75F) {
      @Override
      protected void onPressed() {
        CautionDialog.this.dismiss(true);
      }
    };
    resumeButton.setScale(0.8F);
    // Align 4 anchors the button's bottom centre 35 above the dialog's bottom edge.
    resumeButton.setPosition(getWidth() / 2F, 35, 4);
    addChild(resumeButton);
  }

  @Override
  public void dismiss(boolean shown) {
    // With shown false, the dialog is removed at once with no animation.
    if (!shown) {
      remove();
      return;
    }

    // The scale to 1.1 and the fade to zero run together over 0.035 seconds, and removeActor runs
    // only after both finish.
    addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1F, 1.1F, 0.035F), Actions.alpha(0.0F, 0.035F)), Actions.removeActor()));
  }
}
