package views;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import assets.AssetList;
import base.BaseWidget;
import store.StoreItemDef;

/**
 * A taunt as it lands on a seat: its logo pops up, stays a moment and fades, and the view removes
 * itself. Its art is the talsaren atlas.
 */
public class TauntView extends BaseWidget {

  private static final String ATLAS = "texture/talsaren/talsaren";

  private final StoreItemDef taunt;

  public TauntView(StoreItemDef taunt) {
    this.taunt = taunt;
    setSize(120, 120);
    setTouchable(Touchable.disabled);
  }

  public StoreItemDef getTaunt() {
    return taunt;
  }

  /** What the view needs loaded. */
  public AssetList getAssets() {
    AssetList list = new AssetList();
    list.addPath(ATLAS);
    return list;
  }

  @Override
  protected void build() {
    Image logo = new Image(assets.getRegion(taunt.getCode() + "/logo", ATLAS));
    logo.setOrigin(Align.center);
    logo.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    logo.setScale(0);
    addActor(logo);
    logo.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, .15f), Actions.scaleTo(1, 1, .1f), Actions.delay(1.2f), Actions.fadeOut(.25f)));
    addAction(Actions.sequence(Actions.delay(1.8f), Actions.removeActor()));
  }
}
