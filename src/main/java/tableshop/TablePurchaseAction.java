/*
 * Offers a table design through the shared purchase flow and reports its kind as "tables".
 */
package tableshop;

import purchase.PurchaseAction;
import store.StoreItemDef;

/** The offer of a table design. */
public class TablePurchaseAction extends PurchaseAction {

  public TablePurchaseAction(StoreItemDef item, boolean free, boolean selected) {
    super(item, free, selected);
  }

  @Override
  protected String getKind() {
    return "tables";
  }
}
