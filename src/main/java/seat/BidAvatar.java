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
import resources.AssetReader;
import gameplay.CardUtil;
import menu.widgets.InjectingGroup;

/**
 * Overlay beside a seat for bid, pass, dash or contract. Each show method resets the layout first
 * and re-adds the avoid icon when one is set.
 */
public class BidAvatar extends InjectingGroup {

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
    layout.e1(compact ? 10 : 18);
    C0(layout);
  }

  /**
   * The first argument is shown as text and the second picks the suit image. A suit name outside
   * the five cases adds no image.
   */
  public void showBid(int suit, int bid) {
    layout.H0();
    layout.b1(new FractionLabel(55, "" + suit, 65));
    String suitName = CardUtil.suitName(bid);
    if (suitName != null) {
      // Only the image size differs between cases, matched to each suit region's shape.
      switch (suitName) {
        case "club":
          layout.b1(new Image(assets.getRegion("suit/" + CardUtil.suitName(bid), "texture/game/game")))
              .F(45, 46)
              .A(8)
              .B();
          break;
        case "suns":
          layout.b1(new Image(assets.getRegion("suit/" + CardUtil.suitName(bid), "texture/game/game")))
              .F(53, 55)
              .A(8)
              .B();
          break;
        case "heart":
          layout.b1(new Image(assets.getRegion("suit/" + CardUtil.suitName(bid), "texture/game/game")))
              .F(47, 41)
              .A(8)
              .B();
          break;
        case "spade":
          layout.b1(new Image(assets.getRegion("suit/" + CardUtil.suitName(bid), "texture/game/game")))
              .F(45, 48)
              .A(8)
              .B();
          break;
        case "diamond":
          layout.b1(new Image(assets.getRegion("suit/" + CardUtil.suitName(bid), "texture/game/game")))
              .F(42, 43)
              .A(8)
              .B();
          break;
      }
    }
    // The avoid icon outlives each reset and goes after the new content.
    if (avoidIcon != null) {
      layout.b1(avoidIcon).l(2);
    }
  }

  public void showDash(boolean pass) {
    layout.H0();
    if (pass) {
      layout.b1(new Image(assets.getRegion("avatar/call/dash", "texture/game/game")))
          .A(12)
          .B();
    }
    if (avoidIcon != null) {
      layout.b1(avoidIcon).A(pass ? 0 : 12);
    }
  }

  public void showPass() {
    layout.H0();
    layout.b1(new Image(assets.getRegion("avatar/call/pass", "texture/game/game")))
        .A(13)
        .B();
    if (avoidIcon != null) {
      layout.b1(avoidIcon);
    }
  }


  /**
   * The label starts as 13/bid and is switched at once to tricks/bid.
   */
  public void showContract(SeatState state) {
    layout.H0();
    bidLabel = new FractionLabel(95, "13/" + state.bid, 65);
    bidLabel.loadAssets(assets);
    bidLabel.setFraction(state.tricks, state.bid);
    if (callIcons == null) {
      // The icon row is created once at half the avatar height, then emptied and reused on later
      // contracts.
      callIcons = new CallIconRow(getHeight() / 2);
    } else {
      callIcons.H0();
    }
    callIcons.loadAssets(assets);
    // With plus risk shows one combined icon instead of two. Risk level is clamped to 1..3, so 0
    // uses risk-1 and 5 uses risk-3. The row keeps the first two non-null paths, so call and dash
    // take precedence over the rest.
    boolean hasHasty = state.with && state.risk;
    callIcons.addIcon(state.call ? "avatar/call/call" : null);
    callIcons.addIcon(state.dash ? "avatar/call/dash" : null);
    callIcons.addIcon((state.with && !hasHasty) ? "avatar/call/with" : null);
    callIcons.addIcon((state.risk && !hasHasty) ? "avatar/call/risk-" + MathUtils.clamp(state.riskLevel, 1, 3) : null);
    callIcons.addIcon(hasHasty ? "avatar/call/with-risk" : null);

    layout.b1(bidLabel).B();
    if (avoidIcon != null) {
      layout.b1(avoidIcon).x(3).B();
    }
    layout.b1(callIcons).B();
  }

  public void setTricks(int suitCount, int bid) {
    // Does nothing until showContract has made a label.
    if (bidLabel == null) {
      return;
    }
    bidLabel.setFraction(suitCount, bid);
  }

  public void clearCalls() {
    layout.H0();
    // Dropping the icon stops later show calls from re-adding it.
    avoidIcon = null;
  }

  public void setAvoid(boolean avoid) {
    if (avoid) {
      // The icon joins the current layout at once, and its action repeats three times.
      avoidIcon = new Image(assets.getRegion("avatar/call/avoid", "texture/game/game"));
      layout.b1(avoidIcon).A(12);
      avoidIcon.addAction(Actions.repeat(3, Actions.U(Actions.l(.5f), Actions.d(1f, 0f))));
    } else {
      if (avoidIcon != null) {
        avoidIcon.remove();
      }
      avoidIcon = null;
    }
  }

  /**
   * Trick counter. Text set before build is used when the label is created, and later changes go
   * straight to the label.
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
      label = new ScaledLabel(text, new Label.LabelStyle(assets.getFont("font/game/exo-bold-gameplay-tricks"), Color.e.d()));
      label.K0(.8f);
      label.setSize(getWidth(), getHeight());
      label.setPosition(getWidth() / 2, getHeight() / 2 + 1, Align.center);
      label.setAlignment(1);
      C0(label);
    }

    public void setFraction(int suitCount, int bid) {
      text = suitCount + "/" + bid;
      if (label != null) {
        label.N0(text);
      }
    }

    @Override
    public void loadAssets(AssetReader reader) {
      // Loads at most once per instance, even when called again.
      if (attached) {
        return;
      }
      attached = true;
      super.loadAssets(reader);
    }
  }

  /**
   * Fixed 40-wide column of call icons, centred.
   */
  private static class CallIconRow extends BaseTable {

    private boolean added;

    public CallIconRow(float height) {
      setSize(40, height);
      e1(Align.center);
    }

    // Shows at most two call icons
    public void addIcon(String path) {
      if (path == null || q1().b >= 2) {
        return;
      }
      b1(new Image(assetReader.getRegion(path, "texture/game/game")))
          .x(3)
          .B();
    }

    @Override
    public void loadAssets(AssetReader reader) {
      // The row is reused across contracts, so assets load only on the first call.
      if (added) {
        return;
      }
      added = true;
      super.loadAssets(reader);
    }
  }
}
