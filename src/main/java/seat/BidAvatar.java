/*
 * Draws a seat's bidding badge: a table that shows the current call as a number beside a suit
 * image, a dash or pass mark, or, once the calls are over, a tricks/bid fraction with up to two
 * call icons. Each show method clears the table and rebuilds it, then re-adds the optional avoid
 * icon, so that marker survives every change until clearCalls or setAvoid(false). The two nested
 * widgets get the shared asset reader through loadAssets before they draw.
 */
package seat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import base.BaseTable;
import base.BaseWidget;
import app.ui.ScaledLabel;
import game.session.SeatState;
import assets.AssetReader;
import app.game.CardUtil;
import menu.widgets.InjectingGroup;

public class BidAvatar extends InjectingGroup {

  /**
   * Chooses the table alignment: compact badges hug the top-left, the others the top-right.
   */
  private final boolean compact;

  private BaseTable layout;

  private FractionLabel bidLabel;

  private CallIconRow callIcons;

  private Image avoidIcon;

  public BidAvatar(boolean compact) {
    this.compact = compact;
    setSize(155, 155);
    setTouchable(Touchable.disabled);
  }

  @Override
  protected void build() {
    layout = new BaseTable();
    layout.setSize(getWidth(), getHeight());
    // In libGDX Align, 10 is top|left and 18 is top|right.
    layout.align(compact ? 10 : 18);
    addActor(layout);
  }

  /**
   * The first argument is shown as text; the second goes through CardUtil.suitName to pick the
   * suit image. Each suit has its own image size, and a null or unknown name adds no image.
   */
  public void showBid(int suit, int bid) {
    layout.clearChildren();
    layout.add(new FractionLabel(55, "" + suit, 65));
    String suitName = CardUtil.suitName(bid);
    if (suitName != null) {
      switch (suitName) {
        case "club":
          layout.add(new Image(assets.getRegion("suit/" + CardUtil.suitName(bid), "texture/game/game")))
              .size(45, 46)
              .padTop(8)
              .row();
          break;
        case "suns":
          layout.add(new Image(assets.getRegion("suit/" + CardUtil.suitName(bid), "texture/game/game")))
              .size(53, 55)
              .padTop(8)
              .row();
          break;
        case "heart":
          layout.add(new Image(assets.getRegion("suit/" + CardUtil.suitName(bid), "texture/game/game")))
              .size(47, 41)
              .padTop(8)
              .row();
          break;
        case "spade":
          layout.add(new Image(assets.getRegion("suit/" + CardUtil.suitName(bid), "texture/game/game")))
              .size(45, 48)
              .padTop(8)
              .row();
          break;
        case "diamond":
          layout.add(new Image(assets.getRegion("suit/" + CardUtil.suitName(bid), "texture/game/game")))
              .size(42, 43)
              .padTop(8)
              .row();
          break;
      }
    }
    if (avoidIcon != null) {
      // colspan(2) lets the avoid icon span both the number and the suit image.
      layout.add(avoidIcon).colspan(2);
    }
  }

  public void showDash(boolean pass) {
    layout.clearChildren();
    if (pass) {
      layout.add(new Image(assets.getRegion("avatar/call/dash", "texture/game/game")))
          .padTop(12)
          .row();
    }
    if (avoidIcon != null) {
      // With no dash image above it, the avoid icon takes the 12-pixel top padding itself.
      layout.add(avoidIcon).padTop(pass ? 0 : 12);
    }
  }

  public void showPass() {
    layout.clearChildren();
    layout.add(new Image(assets.getRegion("avatar/call/pass", "texture/game/game")))
        .padTop(13)
        .row();
    if (avoidIcon != null) {
      layout.add(avoidIcon);
    }
  }


  public void showContract(SeatState state) {
    layout.clearChildren();
    // The initial 13/bid text is replaced by setFraction just below.
    bidLabel = new FractionLabel(95, "13/" + state.bid, 65);
    bidLabel.loadAssets(assets);
    bidLabel.setFraction(state.tricks, state.bid);
    // The icon row is reused across rounds, so its old icons are cleared instead of building a new
    // row.
    if (callIcons == null) {
      callIcons = new CallIconRow(getHeight() / 2);
    } else {
      callIcons.clearChildren();
    }
    callIcons.loadAssets(assets);
    // With and risk together collapse into one combined icon. Icons are offered in the order call,
    // dash, with, risk, combined, and the row keeps the first two; e.g. caller, with and risk give
    // call and with-risk.
    boolean hasHasty = state.with && state.risker;
    callIcons.addIcon(state.caller ? "avatar/call/call" : null);
    callIcons.addIcon(state.dash ? "avatar/call/dash" : null);
    callIcons.addIcon((state.with && !hasHasty) ? "avatar/call/with" : null);
    // Risk is clamped to 1..3, so a risk of 5 shows risk-3 and 0 shows risk-1.
    callIcons.addIcon((state.risker && !hasHasty) ? "avatar/call/risk-" + MathUtils.clamp(state.risk, 1, 3) : null);
    callIcons.addIcon(hasHasty ? "avatar/call/with-risk" : null);

    layout.add(bidLabel).row();
    if (avoidIcon != null) {
      layout.add(avoidIcon).padBottom(3).row();
    }
    layout.add(callIcons).row();
  }

  public void setTricks(int suitCount, int bid) {
    // Does nothing until showContract has created the fraction label.
    if (bidLabel == null) {
      return;
    }
    bidLabel.setFraction(suitCount, bid);
  }

  // The badge names the table screen uses.

  /** The seat's answer to the dash question. */
  public void setDash(boolean dash) {
    showDash(dash);
  }

  /** The seat's call: the tricks, beside the suit's image. */
  public void setCall(int tricks, int suit) {
    showBid(tricks, suit);
  }

  public void setPassed() {
    showPass();
  }

  /** The seat's contract for the round, once the calls are over. */
  public void setScore(SeatState state) {
    showContract(state);
  }

  public void reset() {
    clearCalls();
  }

  /**
   * Also forgets the avoid icon, so later show calls no longer re-add it.
   */
  public void clearCalls() {
    layout.clearChildren();
    avoidIcon = null;
  }

  public void setAvoid(boolean avoid) {
    if (avoid) {
      avoidIcon = new Image(assets.getRegion("avatar/call/avoid", "texture/game/game"));
      layout.add(avoidIcon).padTop(12);
      // Blinks three times: each pass fades out over half a second, then snaps back to full
      // opacity.
      avoidIcon.addAction(Actions.repeat(3, Actions.sequence(Actions.fadeOut(.5f), Actions.alpha(1f, 0f))));
    } else {
      if (avoidIcon != null) {
        avoidIcon.remove();
      }
      avoidIcon = null;
    }
  }

  /**
   * Fixed-size widget that shows a text such as 7/13 centered, in the tricks font at 0.8 scale.
   */
  private static class FractionLabel extends BaseWidget {

    private Label label;

    private String text;

    private boolean attached;

    public FractionLabel(float width, String text, float height) {
      this.text = text;
      setSize(width, height);
    }

    @Override
    protected void build() {
      label = new ScaledLabel(text, new Label.LabelStyle(assets.getFont("font/game/exo-bold-gameplay-tricks"), Color.WHITE.cpy()));
      label.setFontScale(.8f);
      label.setSize(getWidth(), getHeight());
      label.setPosition(getWidth() / 2, getHeight() / 2 + 1, Align.center);
      // 1 is Align.center.
      label.setAlignment(1);
      addActor(label);
    }

    public void setFraction(int suitCount, int bid) {
      text = suitCount + "/" + bid;
      // Before build the text is only stored, and build picks it up.
      if (label != null) {
        label.setText(text);
      }
    }

    // Loader entry, called by BidAvatar before the widget is shown.
    public void loadAssets(AssetReader reader) {
      // A second call on the same instance does nothing.
      if (attached) {
        return;
      }
      attached = true;
      init(reader);
    }
  }

  private static class CallIconRow extends BaseTable {

    private boolean added;

    private AssetReader assetReader;

    public CallIconRow(float height) {
      setSize(40, height);
      align(Align.center);
    }

    // Shows at most two call icons
    public void addIcon(String path) {
      // A null path leaves no cell, and icons after the first two are dropped.
      if (path == null || getCells().size >= 2) {
        return;
      }
      add(new Image(assetReader.getRegion(path, "texture/game/game")))
          .padBottom(3)
          .row();
    }

    // Loader entry, called by BidAvatar before the widget is shown.
    public void loadAssets(AssetReader reader) {
      // The first reader passed is kept; later calls are ignored.
      if (added) {
        return;
      }
      added = true;
      assetReader = reader;
    }
  }
}
