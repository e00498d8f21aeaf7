package notice;

import app.dialog.CautionDialog;
import i18n.Strings;

/** Tells the player the item is theirs (the game atlas's "logo/correct" and an Okay button). */
public class ShopSuccessPopup extends CautionDialog {

  public ShopSuccessPopup() {
    super(530, "logo/correct", Strings.get("purchase-success"));
  }
}
