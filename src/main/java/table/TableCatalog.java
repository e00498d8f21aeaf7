package table;

import com.badlogic.gdx.utils.Array;

import store.StoreItemDef;

/**
 * The table designs of the store. The code names the design's art: "tables/<code>" in the store's
 * atlas and "table/<code>" in the game atlas (the table's surface). "classic" is free.
 */
public final class TableCatalog {

  private static final Array<StoreItemDef> ITEMS = Array.with(
      new StoreItemDef("classic", null, 0),
      new StoreItemDef("blue", null, 2500),
      new StoreItemDef("red", null, 7500),
      new StoreItemDef("wood", null, 25000),
      new StoreItemDef("silver", "silver", 5000),
      new StoreItemDef("golden", "golden", 5000));

  private TableCatalog() {
  }

  public static Array<StoreItemDef> all() {
    return ITEMS;
  }
}
