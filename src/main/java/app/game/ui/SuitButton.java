/*
 * An 80 by 80 button showing the icon for its suit code, looked up through CardUtil.suitName. It
 * calls onClick when pointer 0 presses on it or moves onto it. setActive tints the icon white or
 * dark gray, and the icon exists only after build.
 */
package app.game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.game.CardUtil;
import base.BaseWidget;

public class SuitButton extends BaseWidget {
  private final int suit;
  private Image icon;
  
  public SuitButton(int suit) {
    this.suit = suit;
    setSize(80, 80);
    setOrigin(Align.center);
  }
  
  @Override
  protected void build() {
    {
      // The region name is "suit/" followed by CardUtil.suitName of the code.
      icon = new Image(Assets.getRegion("suit/" + CardUtil.suitName(suit),
          "texture/game/game"));
      // Centers the icon 3 units below the middle of the button.
      icon.setPosition(getWidth() / 2, (getHeight() / 2) - 3, Align.center);
      addActor(icon);
    }
    addListener(new InputListener() {
      @Override
      public void enter(InputEvent event, float x, float y, int pointer, Actor button) {
        if (pointer != 0) return;
        onClick();
      }

      // A press on the button selects it too, however short: a click that ends before the next
      // frame sends no enter for pointer 0.
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer == 0) onClick();
        // Returns false, so this listener receives no touchUp or touchDragged for the press.
        return false;
      }
    });
  }
  
  public int getSuit() {
    return suit;
  }
  
  protected void onClick() {}
  
  public void setActive(boolean active) {
    icon.setColor(active ? Color.WHITE : Color.DARK_GRAY);
  }
}
