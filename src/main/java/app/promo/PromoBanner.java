/*
 * Shows one promotion as a full-bleed image inside a clipped frame and makes it clickable. Before
 * any promotion arrives, buildContent puts in a dark translucent placeholder and a loading
 * spinner. Each setPromo call fades out the previous image, adds the new one behind the other
 * children with a slow zoom, and swaps the click listener for one tied to the new promotion's
 * link. draw clips everything to the area just inside the frame's border.
 */
package app.promo;

import app.browser.InAppBrowser;
import app.storage.DefaultDataStore;
import app.ui.LoadingSpinner;
import app.ui.linked.LinkedGroup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import promo.Promo;

class PromoBanner extends LinkedGroup {

  private Image promoImage;

  public PromoBanner(float width, float height) {
    setSize(width, height);
    setOrigin(Align.center);
  }

  @Override
  protected void buildContent() {
    // Placeholder backdrop at 80% opacity, sized to cover the banner and sent behind the spinner.
    promoImage = new Image(resources.getTexture("texture/pixel"));
    promoImage.setColor(0, 0, 0, 0.8f);
    Vector2 size = Scaling.fill.apply(
        promoImage.getWidth(), promoImage.getHeight(), getWidth(), getHeight());
    promoImage.setSize(size.x, size.y);
    promoImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    promoImage.setTouchable(Touchable.disabled);
    promoImage.setOrigin(Align.center);
    addActor(promoImage);
    promoImage.toBack();

    // Add loading icon.
    LoadingSpinner spinner = new LoadingSpinner();
    // Sits 10 units below centre.
    spinner.setPosition(getWidth() / 2, getHeight() / 2 - 10, Align.center);
    spinner.setTouchable(Touchable.disabled);
    addActor(spinner);
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    // Flushes sprites already batched so they are drawn before the scissor area below takes effect
    // and are not clipped by it.
    batch.flush();

    // Clip drawing to the inner area of the frame.
    Rectangle bounds = Rectangle.tmp2;
    // Insets 3.75 on each side, so width and height shrink by 7.5 in total and the image stays
    // inside the frame's border.
    bounds.set(getX() + 3.75f, getY() + 3.75f, getWidth() - 7.5f, getHeight() - 7.5f);
    Camera camera = getStage().getCamera();
    float x = getStage().getViewport().getScreenX();
    float y = getStage().getViewport().getScreenY();
    float w = getStage().getViewport().getScreenWidth();
    float h = getStage().getViewport().getScreenHeight();
    Matrix4 m = batch.getTransformMatrix();
    Rectangle prev = Rectangle.tmp;
    ScissorStack.calculateScissors(camera, x, y, w, h, m, bounds, prev);
    // The flag is true only when a non-empty scissor area was pushed; without one nothing is
    // drawn.
    boolean paused = ScissorStack.pushScissors(prev);
    if (!paused) return;

    super.draw(batch, parentAlpha);

    // Flushes again while the scissor area is still pushed, so the children drawn above are
    // clipped before it is popped.
    batch.flush();
    ScissorStack.popScissors();
  }

  public void setPromo(final Promo promo) {
    if (promoImage != null) {
      // The old image fades over 0.1 s and then removes itself, so the swap is not abrupt.
      promoImage.addAction(Actions.sequence(
          Actions.alpha(0, 0.1f),
          Actions.removeActor()
      ));
      promoImage = null;
    }

    // Scaling.fill covers the whole banner and crops overflow; for example, a 2:1 texture on a 1:1
    // banner is scaled to the banner's height.
    promoImage = new Image(resources.getTexture(promo.getTexture()));
    Vector2 size = Scaling.fill.apply(
        promoImage.getWidth(), promoImage.getHeight(), getWidth(), getHeight());
    promoImage.setSize(size.x, size.y);
    promoImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    promoImage.setTouchable(Touchable.disabled);
    promoImage.setOrigin(Align.center);
    // Zooms from the centre over 1.15 times the promo's duration. With a 5 s promo, the zoom has
    // reached about 1.13 when the carousel moves on, so it is still moving when replaced.
    promoImage.addAction(Actions.scaleTo(1.15f, 1.15f, promo.getDurationSeconds() * 1.15f));
    addActor(promoImage);
    promoImage.toBack();

    // Open the promo link on click.
    clearListeners();
    final String promoId = promo.getPromoId();
    final int sortOrder = promo.getSortOrder();
    final String url = promo.getUrl();
    if (url != null && !url.isEmpty()) {
      addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          // Only button 0, the primary button or a touch, opens the link.
          if (event.getButton() != 0) {
            return;
          }

          // Log promo click.
          DefaultDataStore params = new DefaultDataStore();
          if (promoId != null) {
            params.putString("promo_id", promoId);
          }
          params.putString("promo_sort", Integer.toString(sortOrder));
          provider.getAnalytics().logEvent("promo_click", params);

          // Open link.
          if (url.startsWith("https://")) {
            // Open in external browser.
            Gdx.net.openURI(url);
          } else {
            if (sceneLayer != null) {
              sceneLayer.playSound("audio/misc/button/click-1");
            }
            new InAppBrowser(provider).open(url);
          }
        }
      });
    }
  }

}
