/*
 * Draws one catalog cell: a centred backdrop, the category's icon from the game atlas just above
 * the middle, the title along the bottom in a scaled-down font, and, unless the count is -1, the
 * count in the top-left corner. A count of zero or less is drawn in the dimmed text colour.
 */
package widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import base.BaseWidget;
import style.Palette;

/** One entry of a catalog view: the kind's icon, the entry's title and how many the player has. */
public class CatalogItem extends BaseWidget {

  private final String category;
  private final String title;
  private final int count;

  public CatalogItem(String category, String title, int count) {
    this.category = category;
    this.title = title;
    this.count = count;
    // This is the default size of 180 square. Every position in buildContent is taken from the
    // current width and height.
    setSize(180, 180);
  }

  @Override
  protected void buildContent() {
    Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.1f, true, 3);
    // Centred so the backdrop covers the whole cell.
    backdrop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    addActor(backdrop);

    // The region name is the category with avatar/ before it, so each category needs a matching
    // region in the game atlas.
    Image icon = new Image(assets.getRegion("avatar/" + category, "texture/game/game"));
    // Raised 15 px above the centre to leave room for the title below.
    icon.setPosition(getWidth() / 2, getHeight() / 2 + 15, Align.center);
    addActor(icon);

    Label name = new Label(title, new Label.LabelStyle(assets.getFont("font/game/exo-bold-outline"), Palette.TEXT));
    name.setFontScale(0.4f);
    name.setAlignment(Align.center);
    name.setSize(getWidth(), 30);
    name.setPosition(getWidth() / 2, 10, Align.bottom);
    addActor(name);

    // An unlimited entry (-1) shows no count.
    if (count != -1) {
      // Any count of zero or less takes the dimmed colour: for example, 3 shows in normal text and
      // 0 shows dimmed.
      Label amount = new Label(Integer.toString(count), new Label.LabelStyle(assets.getFont("font/game/exo-bold-outline"), count > 0 ? Palette.TEXT : Palette.TEXT_DIM));
      amount.setFontScale(0.45f);
      amount.setPosition(10, getHeight() - 10, Align.topLeft);
      addActor(amount);
    }
  }
}
