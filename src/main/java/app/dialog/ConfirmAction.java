package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import core.AppContext;
import menu.widgets.LabeledButton;
import style.Palette;

/**
 * Asks the player to confirm: the description with Yes and No. Yes runs runAction and closes the
 * dialog; No or a touch outside closes it and nothing happens.
 */
public abstract class ConfirmAction extends LinkedGroup implements Closable {

  private final String description;
  /** The running application (its profile, its screens). */
  protected final AppContext game;

  protected ConfirmAction(String description) {
    this.description = description;
    this.game = AppContext.getInstance();
    setSize(600, 300);
    setOrigin(1);
  }

  public String getDescription() {
    return description;
  }

  /** What the player confirms. */
  protected abstract void runAction();

  /** Confirms, as the Yes button does. */
  public void confirm() {
    runAction();
    dismiss(true);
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

    ScaledLabel message = new ScaledLabel(description, new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.TEXT));
    message.setAlignment(1);
    message.setWrap(true);
    message.setSize(getWidth() - 60.0F, 150);
    message.setPosition(getWidth() / 2F, getHeight() - 25, 2);
    addChild(message);

    LabeledButton yes = new LabeledButton(230, 95, 1, "yes", "logo/correct", 0.9F, 0.75F) {
      @Override
      protected void onPressed() {
        confirm();
      }
    };
    yes.setScale(0.8F);
    yes.setPosition(20, 25);
    addChild(yes);

    LabeledButton no = new LabeledButton(230, 95, 1, "no", "logo/wrong", 0.9F, 0.75F) {
      @Override
      protected void onPressed() {
        dismiss(true);
      }
    };
    no.setScale(0.8F);
    no.setPosition(getWidth() - 20, 25, 20);
    addChild(no);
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
