/*
 * Navigation screen that shows a fixed-size, non-scrolling screen with a header through
 * Screens.show and centres a FilterPanel filling the returned content group. Closing the screen
 * calls filterPanel.reload.
 */
package ui.filters;

import app.ui.linked.LinkedGroup;
import com.badlogic.gdx.utils.Align;
import navigation.NavScreen;
import screens.ScreenConfig;
import screens.Screens;

public class FilterMenu extends NavScreen {

  private FilterPanel filterPanel;

  public FilterMenu() {
    super("multiplayer-filters");
  }

  @Override
  protected void createContent() {
    ScreenConfig config = new ScreenConfig();
    config.scrollable = false;
    config.fullScreen = false;
    config.showHeader = true;
    config.actions = buildActions();

    // filterPanel is assigned only after this runnable is created; the runnable reads the field
    // when it runs, so it works as long as closing happens after createContent finishes.
    config.onClose = new Runnable() {

      @Override
      public void run() {
        filterPanel.reload();
      }
    };

    LinkedGroup content = Screens.show(this, config);

    float w = content.getWidth();
    float h = content.getHeight();

    filterPanel = new FilterPanel(w, h);
    filterPanel.setPosition(w / 2, h / 2, Align.center);
    content.addActor(filterPanel);
  }

  /** The bar's actions beside the title: the filter menu has none of its own. */
  protected com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.Actor> buildActions() {
    return new com.badlogic.gdx.utils.Array<>();
  }
}
