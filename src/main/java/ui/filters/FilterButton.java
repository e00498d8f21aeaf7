/*
 * Labelled button that opens a FilterMenu on the parent DialogHost when clicked. When its filter
 * reports changes, build adds a scaled "filter active" badge to the child actor named "content".
 * resetFilter clears the children, unchecks the button and reloads assets.
 */
package ui.filters;

import com.melbeno.lordalor.menu.multiplayer.filter.EstimationGameFilters;

import app.ui.ScaledLabel;
import buttons.LabelledButton;
import style.Palette;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import i18n.Strings;
import screen.DialogHost;
import base.BaseWidget;

public class FilterButton extends LabelledButton {

  private final EstimationGameFilters filter;

  public FilterButton(float w, float h, EstimationGameFilters filter) {
    super(w, h, "multiplayer/filter", Strings.get("filter-button"));
    this.filter = filter;
  }

  /**
   * A 193 by 60 group with the active background and a centred label shifted 20 right and 2.5 up;
   * for the "arb" language it moves 3 more up, 5.5 in all.
   */
  private BaseWidget createActiveBadge() {
    BaseWidget group = new BaseWidget();
    group.setSize(193, 60);

    Image bg = new Image(assets.getTexture("multiplayer/filter-active", "texture/menu/menu"));
    bg.setPosition(group.getWidth() / 2, group.getHeight() / 2, Align.center);
    group.addActor(bg);

    String lang = Strings.language();
    boolean rtl = lang.equals("arb");

    ScaledLabel label = new ScaledLabel(Strings.get("filter-active"), new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.TEXT));
    label.setFontScale(0.75f);
    label.setAlignment(Align.center);
    label.setSize(150, 40);
    label.setPosition(bg.getX(Align.center) + 20, bg.getY(Align.center) + 2.5f + (rtl ? 3 : 0), Align.center);
    group.addActor(label);

    return group;
  }

  @Override
  protected void build() {
    super.build();

    // No badge for an unmodified filter or when no "content" actor exists.
    if (!filter.isModified()) {
      return;
    }

    BaseWidget content = (BaseWidget) findActor("content");
    if (content == null) {
      return;
    }

    Actor badge = createActiveBadge();
    // Top-left corner at x -40 and 15 above the content's top, scaled 1.75 about that corner so it
    // grows right and down.
    badge.setPosition(-40, content.getHeight() + 15, Align.topLeft);
    badge.setOrigin(Align.topLeft);
    badge.setScale(1.75f);
    content.addActor(badge);
  }

  /**
   * Casts parent to DialogHost; any other parent type throws ClassCastException.
   */
  @Override
  protected void onClick() {
    ((DialogHost) parent).push(new FilterMenu());
  }

  public void resetFilter() {
    clear();
    checked = false;
    reloadAssets(assets);
  }
}
