/*
 * Offers a card design in the store; it differs from PurchaseAction only by its kind, "cards".
 */
package cardshop;

import purchase.PurchaseAction;
import store.StoreItemDef;

/** The offer of a card design. */
public class CardPurchaseAction extends PurchaseAction {

  public CardPurchaseAction(StoreItemDef item, boolean free, boolean selected) {
    super(item, free, selected);
  }

  @Override
  protected String getKind() {
    return "cards";
  }
}
