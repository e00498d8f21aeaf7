package offer;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.dialog.Backdrop;
import app.dialog.Closable;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import i18n.Strings;
import menu.widgets.LabeledButton;
import style.Palette;

/**
 * Shows an item the player has no uses of left (a taunt or a meme) and how to get more: a taunt comes
 * back with the level that rewards it, a meme with its store offer. The text is the kind's "offer-"
 * key (kinds "talsaren", "memes", "movies"); Okay or a touch outside closes it, and onComplete runs.
 */
public class OfferDialog extends LinkedGroup implements Closable {

  private final String kind;
  private final String code;
  private final int value;

  /** The value is the level that rewards a taunt, or the store category of a meme or a movie. */
  public OfferDialog(String kind, String code, int value) {
    this.kind = kind;
    this.code = code;
    this.value = value;
    setSize(600, 400);
    setOrigin(1);
  }

  /** Runs once the dialog has closed. */
  protected void onComplete() {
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

    String atlas = kind.equals("movies") ? "texture/movies/movies" : "texture/talsaren/talsaren";
    Image logo = new Image(assets.getRegion(code + "/logo", atlas));
    logo.setPosition(getWidth() / 2F, getHeight() - 30, 2);
    addChild(logo);

    ScaledLabel message = new ScaledLabel(Strings.get("offer-" + kind).replace("%d", Integer.toString(value)),
        new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.TEXT));
    message.setAlignment(1);
    message.setWrap(true);
    message.setSize(getWidth() - 100.0F, 100);
    message.setPosition(getWidth() / 2F, logo.getY() - 10, 2);
    addChild(message);

    LabeledButton okay = new LabeledButton(310, 80, 1, "okay", null, 0.9F, 0.75F) {
      @Override
      protected void onPressed() {
        OfferDialog.this.dismiss(true);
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
      onComplete();
      return;
    }
    addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1F, 1.1F, 0.035F), Actions.alpha(0.0F, 0.035F)), Actions.run(this::onComplete),
        Actions.removeActor()));
  }
}
