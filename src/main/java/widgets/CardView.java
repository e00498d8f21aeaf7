package widgets;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import assets.AssetList;
import base.BaseTable;
import base.BaseWidget;
import core.AppContext;

/**
 * A scrolling grid of catalog entries, so many columns wide: subclasses name the art to load and
 * list the entries (loadTalsaren); the grid is filled once the art has loaded.
 */
public abstract class CardView extends BaseWidget {

  /** The application, whose profile the entries' counts come from. */
  protected final AppContext game = AppContext.getInstance();
  private final int columns;
  protected BaseTable grid;

  public CardView(float width, float height, int columns) {
    this.columns = columns;
    setSize(width, height);
  }

  protected abstract AssetList createAtlas();

  protected abstract Array<CatalogItem> loadTalsaren();

  @Override
  protected void buildContent() {
    grid = new BaseTable();
    grid.align(Align.top);
    ScrollPane scroll = new ScrollPane(grid);
    scroll.setSize(getWidth(), getHeight());
    scroll.setScrollingDisabled(true, false);
    addActor(scroll);
    AssetList atlas = createAtlas();
    if (assets.isLoaded(atlas)) {
      fill();
    } else {
      assets.load(atlas, this::fill);
    }
  }

  private void fill() {
    grid.clearChildren();
    float size = getWidth() / columns - 10;
    for (CatalogItem item : loadTalsaren()) {
      item.setSize(size, size);
      if (grid.add(item).pad(5).getColumn() == columns - 1) grid.row();
    }
  }
}
