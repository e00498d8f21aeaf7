package card;

import com.badlogic.gdx.utils.Array;

import store.StoreItemDef;

/**
 * The card designs of the store. The code names the design's art: "cards/<code>" in the store's
 * atlas and "cards/<code>/..." in the game atlas (app.cards.PowerCard). "classic" is free.
 */
public final class CardCatalog {

  private static final Array<StoreItemDef> ITEMS = Array.with(
      new StoreItemDef("classic", null, 0),
      new StoreItemDef("royal", null, 2500),
      new StoreItemDef("ocean", null, 7500),
      new StoreItemDef("night", null, 25000),
      new StoreItemDef("silver", "silver", 5000),
      new StoreItemDef("golden", "golden", 5000));

  private CardCatalog() {
  }

  public static Array<StoreItemDef> all() {
    return ITEMS;
  }
}
