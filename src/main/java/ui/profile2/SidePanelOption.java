/*
 * A tab widget that shows an icon and a localized caption, and tints itself from a public selected
 * flag: opaque white when selected, and white at 0.3 alpha otherwise. build creates the children
 * first and then applies the tint, and any code that changes selected must call updateColor for
 * the tint to follow.
 */
package ui.profile2;

import base.BaseWidget;
import app.ui.ScaledLabel;
import style.Palette;
import i18n.Strings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class SidePanelOption extends BaseWidget {
   String iconPath;
   String labelKey;
   public boolean selected;
   ScaledLabel caption;
   Image icon;
   Color dimColor = new Color(1.0F, 1.0F, 1.0F, 0.3F);
   Color activeColor = new Color(1.0F, 1.0F, 1.0F, 1.0F);
   float width;
   float height;

   public SidePanelOption(String iconPath, String labelKey, float width, float height, boolean selected) {
      this.iconPath = iconPath;
      this.labelKey = labelKey;
      this.selected = selected;
      this.width = width;
      this.height = height;
      this.setSize(width, height);
   }

   @Override
   protected void build() {
      this.buildContent();
      this.updateColor();
   }

   public void updateColor() {
      if (!this.selected) {
         this.setColor(this.dimColor);
      } else {
         this.setColor(this.activeColor);
      }
   }

   /**
    * The icon's x offset depends on the language and the key: for "arb" it is 20 for positioning
    * and 15 for types; in other languages it is 10 for positioning, and -5 for length only under
    * "eng"; every other case keeps the default x.
    */
   public void buildContent() {
      this.icon = new Image(Assets.texture(this.iconPath, "texture/misc/misc"));
      this.icon.setY(15.0F);
      if (Strings.language().equals("arb")) {
         if (this.labelKey.equals("side-panel-positioning")) {
            this.icon.setX(20.0F);
         } else if (this.labelKey.equals("side-panel-bola-types")) {
            this.icon.setX(15.0F);
         }
      } else if (this.labelKey.equals("side-panel-positioning")) {
         this.icon.setX(10.0F);
      } else if (Strings.language().equals("eng")) {
         if (this.labelKey.equals("side-panel-bola-length")) {
            this.icon.setX(-5.0F);
         }
      }

      // The icon and caption ignore touches, so clicks reach the option's own listeners.
      this.icon.setTouchable(Touchable.disabled);
      this.caption = new ScaledLabel(Strings.get(this.labelKey), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), Palette.text));
      if (Strings.language().equals("arb")) {
         this.caption.setFontScale(0.7F);
      } else {
         this.caption.setFontScale(0.68F);
      }

      // The caption's left edge sits 8 units past the icon's right edge, and its vertical center
      // lines up with the icon's; for a 200 wide option with the caption starting at x 60, the
      // width below is 125.
      this.caption.setPosition(this.icon.getX(16) + 8.0F, this.icon.getY(16), 8);
      // The caption shrinks to fit the option, clear of the next option's icon.
      this.caption.setWidth(this.width - this.caption.getX() - 15.0F);
      this.caption.setTouchable(Touchable.disabled);
      this.addActor(this.icon);
      this.addActor(this.caption);
   }
}
