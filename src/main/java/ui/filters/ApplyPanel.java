/*
 * Three-slice button whose face shows a tick icon beside a localised "apply" label. super.build
 * runs first so the button's own parts exist, then a scaled icon panel is laid on top; that panel
 * is non-touchable so presses still reach the button.
 */
package ui.filters;

import app.ui.ScaledLabel;
import menu.widgets.ThreeSliceButton;
import style.Palette;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import i18n.Strings;
import layout.Positions;
import base.BaseTable;
import base.BaseWidget;

public class ApplyPanel extends ThreeSliceButton {

  public ApplyPanel(float w, float h) {
    super(w, h, 17);
  }

  @Override
  protected void build() {
    super.build();

    // apply icon

    Vector3 v = Positions.get(getWidth() * 0.9f, getHeight() * 0.9f, 600);

    // Panel size comes from v.x and v.y and its scale from v.z, derived from 90% of the button's
    // size.
    BaseWidget iconPanel = new BaseWidget();
    iconPanel.setSize(v.x, v.y);
    iconPanel.setOrigin(Align.center);
    iconPanel.setScale(v.z);
    iconPanel.setTouchable(Touchable.disabled);
    iconPanel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    addActor(iconPanel);

    BaseTable t = new BaseTable();
    t.align(Align.center);
    t.setSize(iconPanel.getWidth(), iconPanel.getHeight());
    iconPanel.addActor(t);

    Image icon = new Image(assets.getTexture("logo/correct", "texture/menu/menu"));
    t.add(icon).size(100);

    // apply label

    ScaledLabel label = new ScaledLabel(Strings.get("apply"), new Label.LabelStyle(assets.getFont("font/menu/exo-bold-1-arb"), Palette.TEXT));
    label.setFontScale(0.75f);
    // The label sits 25 units right of the icon and is lifted by 30 units of bottom padding.
    t.add(label).spaceLeft(25).padBottom(30);
  }
}
