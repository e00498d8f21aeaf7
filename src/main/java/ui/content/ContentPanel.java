/*
 * Fills a group with a translucent backdrop and a table holding a header bar and a toggle bar side
 * by side, each half the table's width. buildContent clears the group first, and the toggle bar's
 * onChange calls buildContent again, so each toggle rebuilds the whole panel with new header and
 * bar instances.
 */
package ui.content;

import app.dialog.Backdrop;
import app.ui.linked.LinkedGroup;
import app.ui.linked.LinkedTable;
import com.badlogic.gdx.utils.Align;
import header.HeaderBar;
import toggle.ToggleBar;

public class ContentPanel extends LinkedGroup {

  public ContentPanel(float w, float h) {
    setSize(w, h);
    setOrigin(Align.center);
  }

  protected void buildContent() {
    // Without this, each rebuild triggered by the toggle bar would stack another backdrop and
    // table on top of the old ones.
    clear();

    // backdrop

    Backdrop outBackdrop = new Backdrop(getWidth() - 35, getHeight() - 20, 0.6f, true, 8);
    outBackdrop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    addActor(outBackdrop);

    LinkedTable t = new LinkedTable();
    t.align(Align.center);
    t.setSize(getWidth() - 40, getHeight() - 20);
    t.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    addActor(t);

    // header

    HeaderBar header = new HeaderBar(t.getWidth() * 0.5f, t.getHeight());
    t.add(header);

    // bar

    ToggleBar bar = new ToggleBar(t.getWidth() * 0.5f, t.getHeight()) {

      @Override
      protected void onChange(boolean channel) {
        ContentPanel.this.buildContent();
      }
    };
    t.add(bar);
  }

  @Override
  protected void build() {
    buildContent();
  }
}
