package widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import assets.AssetList;
import assets.AssetReader;
import base.BaseWidget;
import core.AppContext;
import loading.Callback;

/**
 * Shows one item (e.g. a taunt) over the widget it is added to (e.g. a seat): once it reaches the
 * stage it loads the item's art, makes the item's actor and places it, then leaves.
 */
public abstract class ItemDisplay extends Group {

  protected final String itemName;
  /** Where the item is shown: see getOverlay. */
  protected final ItemDisplay screen = this;
  private boolean started;

  public ItemDisplay(String itemName) {
    this.itemName = itemName;
    setTouchable(Touchable.disabled);
  }

  protected abstract Actor createActor();

  /** What the item needs loaded before it shows. */
  protected abstract AssetList getAtlas();

  protected abstract void placeActor(Actor actor);

  /** Releases what createActor made; runs when the display leaves the stage. */
  protected void dispose() {
  }

  /** The widget the display was added to (e.g. a seat), where the item shows. */
  public BaseWidget getOverlay() {
    return (BaseWidget) getParent();
  }

  @Override
  protected void setStage(Stage stage) {
    super.setStage(stage);
    if (stage == null) {
      if (started) dispose();
      return;
    }
    if (started) return;
    started = true;
    final AssetReader assets = AppContext.getInstance().getAssets();
    AssetList list = getAtlas();
    if (assets.isLoaded(list)) {
      show();
    } else {
      assets.load(list, new Callback() {
        @Override
        public void onLoaded() {
          show();
        }

        @Override
        public boolean isCancelled() {
          return getStage() == null;
        }
      });
    }
  }

  private void show() {
    Actor actor = createActor();
    if (actor != null) placeActor(actor);
    remove();
  }
}
