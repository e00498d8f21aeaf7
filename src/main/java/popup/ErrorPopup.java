package popup;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.dialog.Backdrop;
import app.dialog.Closable;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import menu.widgets.LabeledButton;
import style.Palette;

/**
 * A failure told to the player: an icon of the menu atlas (e.g. "logo/wrong-popup-icon"), the text
 * and an Okay button. Okay or a touch outside closes it.
 */
public class ErrorPopup extends LinkedGroup implements Closable {

  private final String icon;
  private final String text;

  public ErrorPopup(String icon, String text) {
    this.icon = icon;
    this.text = text;
    setSize(530, 325);
    setOrigin(1);
  }

  public String getText() {
    return text;
  }

  @Override
  public boolean isModal() {
    return true;
  }

  @Override
  public boolean isDismissible() {
    return true;
  }

  @Override
  protected void buildContent() {
    Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.65F);
    backdrop.setPosition(getWidth() / 2F, getHeight() / 2F, 1);
    addChild(backdrop);

    Image logo = new Image(assets.getRegion(icon, "texture/menu/menu"));
    logo.setPosition(getWidth() / 2F, getHeight() - 40, 2);
    addChild(logo);

    ScaledLabel message = new ScaledLabel(text, new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.TEXT));
    message.setAlignment(1);
    message.setWrap(true);
    message.setSize(getWidth() - 60.0F, 100);
    message.setPosition(getWidth() / 2F, logo.getY(4), 2);
    addChild(message);

    LabeledButton okay = new LabeledButton(310, 80, 1, "okay", null, 0.9F, 0.75F) {
      @Override
      protected void onPressed() {
        ErrorPopup.this.dismiss(true);
      }
    };
    okay.setScale(0.8F);
    okay.setPosition(getWidth() / 2F, 35, 4);
    addChild(okay);
  }

  @Override
  public void dismiss(boolean animated) {
    if (!animated) {
      remove();
      return;
    }
    addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1F, 1.1F, 0.035F), Actions.alpha(0.0F, 0.035F)), Actions.removeActor()));
  }
}
