/*
 * Draws a non-touchable 300 by 300 picture of an avatar item by stacking centred Image actors.
 * rebuild clears all children and either shows the "none" image for a null item or, for a real
 * item, adds a tinted colour layer for eye, mouth and nose slots, then each layer returned for the
 * editor's gender, then whatever an ExtendedItem draws itself. build just calls rebuild, and
 * rebuild can be called again to redraw.
 */
package avatar.editor;

import cards.CardView;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import items.AvatarItem;
import items.ExtendedItem;
import items.ItemLayer;
import tints.Tints;

import java.util.Iterator;

public class AvatarPreview extends CardView {

  private final AvatarItem item;

  public AvatarPreview(AvatarItem item) {
    this.item = item;

    setSize(300, 300);
    setOrigin(Align.center);
    // Touch is disabled so clicks pass through to the button underneath.
    setTouchable(Touchable.disabled);
  }

  private void addNoneImage() {
    Actor noneImage = new Image(assets.getTexture("store/avatars/item/none", "texture/menu/menu"));
    noneImage.setScale(0.4f);
    noneImage.setOrigin(Align.center);
    noneImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    addActor(noneImage);
  }

  /**
   * Eye items take their colour texture from the menu atlas at scale 1; other slots use colorPath
   * in the avatars atlas at 5/3 scale, matching the layers below. Any exception, such as a missing
   * texture, just leaves the layer out.
   */
  private void addColorLayer() {
    try {

      boolean eye = item.getSlot().equals("eye");

      String path = eye ? "store/avatars/item/eye/" + item.getId() + "-color" : colorPath(item.getId() + "-color");

      Actor colorImage = new Image(assets.getTexture(path, eye ? "texture/menu/menu" : "texture/avatars/avatars"));
      colorImage.setOrigin(Align.center);
      colorImage.setColor(Tints.DEFAULT);
      colorImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
      colorImage.setScale(eye ? 1 : 5f / 3f);
      addActor(colorImage);

    } catch (Exception e) {
      // the color layer is skipped on failure
    }
  }

  /**
   * Splits at the first hyphen only and prefixes that part as a folder: "12-color" becomes
   * "12/12-color", and "a-b-color" becomes "a/a-b-color".
   */
  private String colorPath(String name) {
    String[] p = name.split("-", 2);
    return p[0] + "/" + name;
  }

  private boolean isColorable() {
    return this.item.getSlot().equals("eye") || this.item.getSlot().equals("mouth") || this.item.getSlot().equals("nose");
  }

  @Override
  protected void build() {
    rebuild();
  }

  public void rebuild() {
    clearChildren();

    if (item == null) {
      addNoneImage();
    }

    // A null item gets only the "none" image and stops here.
    if (item == null) {
      return;
    }

    if (isColorable()) {
      addColorLayer();
    }

    Iterator<ItemLayer> iterator = item.getLayers(editor.getGender()).iterator();
    while (iterator.hasNext()) {
      ItemLayer layer = iterator.next();

      // Layers that do not apply for a null argument are skipped.
      if (!layer.appliesTo(null)) {
        continue;
      }

      Color color = layer.getColor();

      Actor child = new Image(assets.getTexture(layer.getPath(), "texture/avatars/avatars"));
      child.setOrigin(Align.center);

      // A layer without a colour keeps the image's default tint.
      if (color != null) {
        child.setColor(color);
      }

      child.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
      child.setScale(5f / 3f);
      addActor(child);
    }

    if (item instanceof ExtendedItem) {
      ((ExtendedItem) item).applyTo(assets, this);
    }
  }
}
