package offer;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import i18n.Strings;
import popups.BasePopup;

/**
 * Shows an item the player has no uses of left (a taunt or a meme) and how to get more: a taunt comes
 * back with the level that rewards it, a meme with its store offer. The text is the kind's "offer-"
 * key (kinds "talsaren", "memes", "movies"); Okay or a touch outside closes it, and onComplete runs.
 */
public class OfferDialog extends BasePopup {

  private final String kind;
  private final String code;
  private final int value;

  /** The value is the level that rewards a taunt, or the store category of a meme or a movie. */
  public OfferDialog(String kind, String code, int value) {
    super(600, 400);
    this.kind = kind;
    this.code = code;
    this.value = value;
  }

  /** Runs once the dialog has closed. */
  protected void onComplete() {
  }

  @Override
  protected void buildContent() {
    addBackdrop();
    String atlas = kind.equals("movies") ? "texture/movies/movies" : "texture/talsaren/talsaren";
    float top = addLogo(assets.getRegion(code + "/logo", atlas), getHeight() - 30).getY() - 10;
    addMessage(Strings.get("offer-" + kind).replace("%d", Integer.toString(value)), getWidth() - 100.0F, 100, top);
    addOkay();
  }

  @Override
  public void dismiss(boolean animated) {
    if (!animated) {
      remove();
      onComplete();
      return;
    }
    addAction(Actions.sequence(closeAnimation(), Actions.run(this::onComplete), Actions.removeActor()));
  }
}
