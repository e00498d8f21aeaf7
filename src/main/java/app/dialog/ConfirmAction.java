package app.dialog;

import com.badlogic.gdx.utils.Align;

import core.AppContext;
import menu.widgets.LabeledButton;
import popups.BasePopup;

/**
 * Asks the player to confirm: the description with Yes and No. Yes runs runAction and closes the
 * dialog; No or a touch outside closes it and nothing happens.
 */
public abstract class ConfirmAction extends BasePopup {

  private final String description;
  /** The running application (its profile, its screens). */
  protected final AppContext game;

  protected ConfirmAction(String description) {
    super(600, 300);
    this.description = description;
    this.game = AppContext.getInstance();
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
  protected void buildContent() {
    addBackdrop();
    addMessage(description, getWidth() - 60.0F, 150, getHeight() - 25);

    LabeledButton yes = button(230, 95, "yes", "logo/correct", this::confirm);
    yes.setScale(0.8F);
    yes.setPosition(20, 25);
    addChild(yes);

    LabeledButton no = button(230, 95, "no", "logo/wrong", () -> dismiss(true));
    no.setScale(0.8F);
    no.setPosition(getWidth() - 20, 25, Align.bottomRight);
    addChild(no);
  }
}
