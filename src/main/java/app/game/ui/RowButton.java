/*
 * An 80 by 80 button showing its row number, which calls onClick when pointer 0 presses on it or
 * moves onto it. setSelected shows the label white when true and dark gray when false. markCurrent
 * turns it orange until the next setSelected. The label is created in build, so setSelected and
 * markCurrent require build to have run.
 */
package app.game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

import base.BaseWidget;

public class RowButton extends BaseWidget {
  private final int row;
  private Label label;
  /**
   * Last value given to setSelected, read back through isSelected.
   */
  private boolean selected;
  
  public RowButton(int row) {
    this.row = row;
    setSize(80, 80);
    setOrigin(Align.center);
  }
  
  @Override
  protected void build() {
    {
      LabelStyle numberStyle = new LabelStyle(
          Assets.getFont("font/menu/exo-bold-1-arb"), Color.WHITE);
      // Shows the row code itself, for example 0 to 13 as the call screen creates them.
      label = new Label(Integer.toString(row), numberStyle);
      label.setSize(getWidth(), getHeight());
      label.setPosition(0, 5);
      label.setAlignment(Align.center);
      label.setFontScale(0.5f);
      addActor(label);
    }
    addListener(new InputListener() {
      @Override
      public void enter(InputEvent event, float x, float y, int pointer, Actor button) {
        // Only pointer 0 triggers onClick on enter; events for any other pointer value are
        // ignored.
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
  
  public int getRow() {
    return row;
  }
  
  public boolean isSelected() {
    return selected;
  }
  
  protected void onClick() {}
  
  public void setSelected(boolean selected) {
    this.selected = selected;
    label.setColor(selected ? Color.WHITE : Color.DARK_GRAY);
  }
  
  public void markCurrent() {
    label.setColor(Color.ORANGE);
  }
}
