/*
 * Shows one selectable avatar item, or the empty choice when item is null, as a card. build stacks
 * a rarity-coloured frame, an optional news badge, a rarity bar attached only when there is an
 * item, and an AvatarPreview, then adds a click listener that asks the editor to select the item.
 * setSelected later toggles the frame highlight and the badge; it dereferences frame, so build
 * must run first.
 */
package avatar.editor;

import badges.AnimatedBadge;
import cards.CardView;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import itemframe.ItemFrame;
import itemframe.RarityBar;
import items.AvatarItem;
import news.StoreNews;

public class AvatarItemButton extends CardView {

  /**
   * Mirrors the last setSelected call; the click handler reads it to skip selecting an item twice.
   */
  private boolean selected;
  private AnimatedBadge badge;

  protected ItemFrame frame;
  protected RarityBar rarityBar;
  protected AvatarPreview preview;

  private Image noneImage;
  protected final AvatarItem item;

  public AvatarItemButton(float w, float h, AvatarItem item) {
    this.item = item;

    setSize(w, h);
    setOrigin(Align.center);
  }

  @Override
  protected void build() {
    // frame

    frame = new ItemFrame(getWidth(), getHeight());
    frame.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    frame.setRarityColor(item == null ? null : item.getRarityColor());
    addActor(frame);

    // news badge

    if (item != null && StoreNews.exists("avatars", item.getSlot() + "_" + item.getVariant())) {
      // The badge id joins "avatars_" with the slot and variant, the same slot_variant key that
      // StoreNews was checked for; a hat with variant 3 gives "hat_3" and "avatars_hat_3".
      badge = new AnimatedBadge("avatars_" + item.getSlot() + "_" + item.getVariant());
      badge.setPosition(getWidth() + 20, getHeight() + 10, Align.topRight);
      badge.setScale(0.95f);
      addActor(badge);
    }

    // rarity bar

    rarityBar = new RarityBar(230);
    rarityBar.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    // The bar is always built but added only for a real item; a null item gets rarity 0.
    rarityBar.setRarity(item == null ? 0 : editor.getRarity(item));

    if (item != null) {
      addActor(rarityBar);
    }

    // preview

    preview = new AvatarPreview(item);
    preview.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

    if (item != null) {
      // Config keys default to 0 offset and scale 1, so an item without them stays centred at full
      // size.
      preview.moveBy(item.getConfig().getFloat("ui_shop_offset_x", 0), item.getConfig().getFloat("ui_shop_offset_y", 0));
    }
    if (item != null) {
      preview.setScale(item.getConfig().getFloat("ui_shop_scale", 1));
    }
    addActor(preview);

    addListener(new ClickListener() {

      @Override
      public void clicked(InputEvent event, float x, float y) {
        // Only button 0, the primary button, triggers selection.
        if (event.getButton() != 0) {
          return;
        }

        // Clicking an already selected item does nothing; the highlight changes only when
        // setSelected is called again.
        if (!selected) {
          editor.select(item);
        }
      }
    });
  }

  public void setSelected(boolean selected) {
    this.selected = selected;

    frame.setHighlighted(selected);

    if (noneImage != null) {
      noneImage.setVisible(!selected);
    }

    // The badge hides while selected, and play is called each time the button becomes selected.
    if (badge != null) {
      badge.setVisible(!selected);

      if (selected) {
        badge.play();
      }
    }
  }
}
