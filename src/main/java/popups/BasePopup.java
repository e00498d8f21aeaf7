package popups;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldebex.gdx.rtllang.arabic.ArLabelUtils;

import app.dialog.Backdrop;
import app.dialog.Closable;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import menu.widgets.LabeledButton;
import style.Palette;

/**
 * A menu popup of a fixed size with a centre origin: modal, closed by a touch outside it (unless
 * isDismissible says otherwise) or by its buttons. dismiss(true) grows it to 1.1 while it fades, then
 * removes it; dismiss(false) removes it at once. The helpers add its usual parts: the dim backdrop
 * of its size, a title, a logo at the top, a wrapped message, buttons and the Okay button.
 */
public abstract class BasePopup extends LinkedGroup implements Closable {

  protected BasePopup(float width, float height) {
    setSize(width, height);
    setOrigin(Align.center);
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
  public void dismiss(boolean animated) {
    if (!animated) {
      remove();
      return;
    }
    addAction(Actions.sequence(closeAnimation(), Actions.removeActor()));
  }

  /** The closing animation: the popup grows to 1.1 while it fades out. */
  protected Action closeAnimation() {
    return Actions.parallel(Actions.scaleTo(1.1F, 1.1F, 0.035F), Actions.alpha(0.0F, 0.035F));
  }

  /** The dim backdrop, as large as the popup. */
  protected Backdrop addBackdrop() {
    Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.65F);
    backdrop.setPosition(getWidth() / 2F, getHeight() / 2F, Align.center);
    addChild(backdrop);
    return backdrop;
  }

  /** The popups' text style: the menu's bold outlined font in the text colour. */
  protected Label.LabelStyle textStyle() {
    return new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.TEXT);
  }

  /** A one-line title across the top. */
  protected ScaledLabel addTitle(String text) {
    ScaledLabel title = new ScaledLabel(text, textStyle());
    title.setAlignment(Align.center);
    title.setSize(getWidth(), 50);
    title.setPosition(getWidth() / 2F, getHeight() - 10, Align.top);
    addChild(title);
    return title;
  }

  /** A picture centred across, its top edge at top. */
  protected Image addLogo(TextureRegion region, float top) {
    Image logo = new Image(region);
    logo.setPosition(getWidth() / 2F, top, Align.top);
    addChild(logo);
    return logo;
  }

  /**
   * A centred message, wrapped (Arabic lines in their order, ArLabelUtils) in a box of the given
   * size whose top edge is at top; a message taller than the box is drawn smaller until it fits.
   */
  protected Label addMessage(String text, float width, float height, float top) {
    Label message = ArLabelUtils.createLabel(text, textStyle(), width, 0, 1);
    for (float scale = 0.95F; message.getHeight() > height; scale -= 0.05F) {
      message = ArLabelUtils.createLabel(text, textStyle(), width, 0, scale);
    }
    message.setAlignment(Align.center);
    message.setSize(width, height);
    message.setPosition(getWidth() / 2F, top, Align.top);
    addChild(message);
    return message;
  }

  /** A menu button (text key, optional game-atlas icon) that runs onPressed; not yet added. */
  protected LabeledButton button(float width, float height, String text, String icon, final Runnable onPressed) {
    return new LabeledButton(width, height, 1, text, icon, 0.9F, 0.75F) {
      @Override
      protected void onPressed() {
        onPressed.run();
      }
    };
  }

  /**
   * The notice layout: the backdrop, the picture with its top edge at logoTop, the Okay button and
   * the message between them (as wide as the popup less the margin).
   */
  protected void buildNotice(TextureRegion logo, float logoTop, String text, float margin) {
    addBackdrop();
    float top = addLogo(logo, logoTop).getY();
    addMessage(text, getWidth() - margin, top - addOkay().getTop(), top);
  }

  /** The Okay button at the bottom centre; it closes the popup. */
  protected LabeledButton addOkay() {
    LabeledButton okay = button(310, 80, "okay", null, () -> dismiss(true));
    okay.setScale(0.8F);
    okay.setPosition(getWidth() / 2F, 35, Align.bottom);
    addChild(okay);
    return okay;
  }
}
