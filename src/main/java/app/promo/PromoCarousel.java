/*
 * Cycles promotions in a framed carousel with arrows, auto-advance and analytics. buildContent
 * loads the promo list, builds the frame and arrows, and adds a banner. It starts cycling once the
 * promo texts are loaded. showPromo is the single entry point for the arrows, the auto-advance
 * timer and the start. Each call cancels the banner's pending actions and schedules both the next
 * promo and a view event. The current index is static, so it survives rebuilds and dispose, and
 * the carousel resumes where it left off.
 */
package app.promo;

import loading.Callback;
import profile.ChatService;
import config.Config;
import assets.AssetList;
import app.storage.DefaultDataStore;
import style.Palette;
import app.ui.UiLabel;
import app.ui.linked.LinkedGroup;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import promo.Promo;
import promo.PromoRegistry;

/**
 * 促銷輪播。
 */
public class PromoCarousel extends LinkedGroup {

  /**
   * Static, so every carousel shares it and a rebuilt carousel continues from it rather than from
   * zero.
   */
  private static int promoIndex;

  private final Array<Promo> promos = new Array<Promo>();

  private PromoBanner banner;
  private UiLabel titleLabel;
  private Image bottomGradient;
  private float frameHeight;

  private boolean started;

  public PromoCarousel(float width, float height) {
    setSize(width, height);
    setOrigin(Align.center);
  }

  private void addArrow(final boolean forward) {
    // Runs after promos are filled in buildContent, so an empty list gets no arrows.
    if (promos.isEmpty()) {
      return;
    }

    // The texture is flipped horizontally for the forward arrow, so one image serves both
    // directions.
    Image arrow = new Image(resources.getFlippedTexture("picker-arrow", "texture/menu/menu",
        forward, false));
    arrow.setPosition(forward ? getWidth() - 25 : 25, getHeight() / 2, forward ? Align.right : Align.left);
    arrow.setOrigin(Align.center);
    arrow.getColor().a = 0.8f;
    arrow.setScale(1.2f);
    addActor(arrow);

    // Add click area.
    Actor area = new Actor();
    // The hit area is three times the arrow's scaled width and the carousel's full height, centred
    // on the arrow.
    float size = arrow.getWidth() * arrow.getScaleX() * 3f;
    area.setSize(size, getHeight());
    area.setPosition(arrow.getX(Align.center), arrow.getY(Align.center), Align.center);
    addActor(area);

    area.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if (event.getButton() != 0) {
          return;
        }
        // Going back from 0 first sets the index to the list size, so the step below lands on the
        // last promo. With 4 promos: 0 becomes 4, then 3 is shown. Going forward past the end
        // gives an index equal to the size, which showPromo wraps to 0.
        if (!forward && promoIndex == 0) {
          promoIndex = promos.size;
        }

        // Load next promo.
        showPromo(promoIndex + (forward ? 1 : -1), true);
      }
    });
  }

  /**
   * Shows the promotion at the given index. An index out of range falls back to the first
   * promotion. <code>promoIndex</code> is set to the shown index.
   *
   * @param index   the index of the promotion that is to be shown.
   * @param animate use fade animation if <code>true</code>.
   */
  private void showPromo(int index, boolean animate) {
    // Calls before startPromos, or with no promos, do nothing, so the banner is never handed a
    // missing promo.
    if (!started || promos.isEmpty()) {
      return;
    }

    // A negative index clamps to 0, and one at or past the end wraps to 0.
    promoIndex = index < promos.size ? Math.max(index, 0) : 0;

    final Promo promo = promos.get(promoIndex);
    banner.setPromo(promo);
    // Cancels the previous promo's pending auto-advance and view event, both banner actions, so
    // skipping with an arrow restarts the timer.
    banner.clearActions();
    banner.addAction(Actions.sequence(
        Actions.delay(promo.getDurationSeconds()),
        Actions.run(new Runnable() {
          @Override
          public void run() {
            // Play next promotion after delay.
            showPromo(promoIndex + 1, true);
          }
        })
    ));

    // Log view event.
    banner.addAction(Actions.sequence(
        Actions.delay(Math.min(Config.getFloat("promo_view_event_duration", 2.0f),
            promo.getDurationSeconds())),
        Actions.run(new Runnable() {
          @Override
          public void run() {
            DefaultDataStore params = new DefaultDataStore();
            if (promo.getPromoId() != null) {
              params.putString("promo_id", promo.getPromoId());
            }
            params.putString("promo_sort", Integer.toString(promo.getSortOrder()));
            provider.getAnalytics().logEvent("promo_view", params);
          }
        })
    ));

    // Add texts to the bottom part of the banner screen.
    if (titleLabel != null) {
      titleLabel.remove();
    }
    titleLabel = null;
    String textId = promo.getText();
    if (textId != null) {
      titleLabel = new UiLabel(textId, 0.85f, Align.center, true, new Label.LabelStyle(
          resources.getFont("font/menu/exo-bold-outline"), Palette.textColor));
      titleLabel.setTouchable(Touchable.disabled);
      // Leaves 10 units of margin on each side.
      titleLabel.setWidth(getWidth() - 20);
      addActor(titleLabel);
      // Stands 10 above the bottom frame, so its lines (Arabic ones reach below their box) stay
      // inside the frame.
      titleLabel.setPosition(getWidth() / 2, frameHeight + 10, Align.bottom);
    }

    // Show or hide bottom gradient.
    bottomGradient.clearActions();
    // The gradient is shown only behind a title. Without animation, the change is instant.
    bottomGradient.addAction(Actions.alpha(
        titleLabel != null ? 1 : 0, animate ? 0.1f : 0
    ));
  }

  private void buildFrame() {
    // Bottom corners.
    Image bottomRight = new Image(resources.getFlippedTexture(
        "promos/frame/top-corner", "texture/menu/menu", false, true));
    // Corners shrink so they are at most 15% of the width tall, but are never enlarged. For
    // example, width 400 with corner height 100 gives min(1, 60/100) = 0.6.
    float scale = Math.min(1, getWidth() * 0.15f / bottomRight.getHeight());
    bottomRight.setOrigin(Align.bottomRight);
    bottomRight.setScale(scale);
    bottomRight.setPosition(getWidth(), 0, Align.bottomRight);
    Touchable disabled = Touchable.disabled;
    bottomRight.setTouchable(disabled);
    addActor(bottomRight);

    Image bottomLeft = new Image(resources.getFlippedTexture(
        "promos/frame/top-corner", "texture/menu/menu", true, true));
    bottomLeft.setOrigin(Align.bottomLeft);
    bottomLeft.setScale(scale);
    bottomLeft.setPosition(0, 0, Align.bottomLeft);
    bottomLeft.setTouchable(disabled);
    addActor(bottomLeft);

    // The bottom pieces reuse the top textures flipped vertically. The body spans the width
    // between the two scaled corners.
    Image bottomBody = new Image(resources.getFlippedTexture(
        "promos/frame/top-body", "texture/menu/menu", true, true));
    bottomBody.setSize(getWidth() - bottomRight.getWidth() * scale * 2, bottomRight.getHeight() * scale);
    bottomBody.setPosition(getWidth() / 2, 0, Align.bottom);
    // Kept for placing the title above the bottom frame.
    frameHeight = bottomBody.getHeight();
    bottomBody.setTouchable(disabled);
    addActor(bottomBody);

    // Top corners.
    Image topRight = new Image(resources.getFlippedTexture(
        "promos/frame/top-corner", "texture/menu/menu", false, false));
    topRight.setOrigin(Align.topRight);
    topRight.setScale(scale);
    topRight.setPosition(getWidth(), getHeight(), Align.topRight);
    topRight.setTouchable(disabled);
    addActor(topRight);

    Image topLeft = new Image(resources.getFlippedTexture(
        "promos/frame/top-corner", "texture/menu/menu", true, false));
    topLeft.setOrigin(Align.topLeft);
    topLeft.setScale(scale);
    topLeft.setPosition(0, getHeight(), Align.topLeft);
    topLeft.setTouchable(disabled);
    addActor(topLeft);

    Image topBody = new Image(resources.getFlippedTexture(
        "promos/frame/top-body", "texture/menu/menu", true, false));
    topBody.setSize(getWidth() - topRight.getWidth() * scale * 2, topRight.getHeight() * scale);
    topBody.setPosition(getWidth() / 2, getHeight(), Align.top);
    topBody.setTouchable(disabled);
    addActor(topBody);

    // Sides.
    Image rightSide = new Image(resources.getFlippedTexture(
        "promos/frame/side-body", "texture/menu/menu", false, false));
    // Each side fills the height left between its top and bottom corners.
    rightSide.setSize(topRight.getWidth() * scale,
        getHeight() - (bottomRight.getHeight() + topRight.getHeight()) * scale);
    rightSide.setPosition(getWidth(), getHeight() / 2, Align.right);
    rightSide.setTouchable(disabled);
    addActor(rightSide);

    Image leftSide = new Image(resources.getFlippedTexture(
        "promos/frame/side-body", "texture/menu/menu", true, false));
    leftSide.setSize(topLeft.getWidth() * scale,
        getHeight() - (bottomLeft.getHeight() + topLeft.getHeight()) * scale);
    leftSide.setPosition(0, getHeight() / 2, Align.left);
    leftSide.setTouchable(disabled);
    addActor(leftSide);

    // Bottom gradient and arrows
    bottomGradient = new Image(resources.getTexture("promos/frame/bottom-gradient", "texture/menu/menu"));
    bottomGradient.setWidth(getWidth() - 12.5f);
    bottomGradient.setPosition(getWidth() / 2, 5.5f * scale, Align.bottom);
    bottomGradient.setTouchable(disabled);
    // Starts transparent; showPromo fades it in only when a title is shown.
    bottomGradient.getColor().a = 0;
    addActor(bottomGradient);
    bottomGradient.toBack();

    addArrow(true);
    addArrow(false);
  }

  private void startPromos() {
    started = true;
    // Removes the banner's children, actions and listeners before the first promo is shown.
    banner.clear();
    showPromo(promoIndex, false);
  }

  @Override
  protected void buildContent() {
    // Prepare promos.
    ChatService server = provider.getChatService();

    // Clears earlier children so a rebuild does not stack a second frame and banner.
    clear();
    promos.clear();
    promos.addAll(PromoRegistry.getPromosFor(server));

    // Must follow filling promos, because addArrow skips arrows when the list is empty.
    buildFrame();

    // Show banner.
    banner = new PromoBanner(getWidth() - 5, getHeight() - 5);
    banner.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    addActor(banner);
    banner.toBack();

    AssetList list = PromoRegistry.buildTexts();
    // If the texts are already loaded, cycling starts at once; otherwise it starts from the load
    // callback.
    if (assets.isLoaded(list)) {
      startPromos();
    } else {
      assets.load(PromoRegistry.buildTexts(), new Callback() {
        @Override
        public void onLoaded() {
          startPromos();
        }
      });
    }
  }

  @Override
  public void dispose() {
    super.dispose();

    // Moves the shared index on, so the next carousel built starts with the following promo,
    // wrapped by showPromo if past the end.
    if (active && started) {
      // Move to the next promotion to show upon reactivation.
      promoIndex++;
    }
  }
}
