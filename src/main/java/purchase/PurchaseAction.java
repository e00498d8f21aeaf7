package purchase;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import callback.ResultCallback;
import i18n.Strings;
import menu.widgets.LabeledButton;
import popups.BasePopup;
import screen.DialogHost;
import shop.ShopItem;
import store.StoreItemDef;
import style.Palette;
import ui.purchase.ItemPurchaseDialog;

/**
 * The popup that offers one store item for coins: its picture, its price, Buy and Cancel. The
 * listener hears the player's answer; purchase() then runs the purchase over the screen
 * (ItemPurchaseDialog) and close() takes the popup away.
 */
public abstract class PurchaseAction extends BasePopup {

  /** The player's answer to the offer. */
  public interface PurchaseListener {
    void onConfirm();

    void onCancel();
  }

  protected final StoreItemDef item;
  /** The item is given, not sold: no price shows. */
  protected final boolean free;
  /** The item is the one in use (the player tried it on). */
  protected final boolean selected;
  private PurchaseListener listener;

  protected PurchaseAction(StoreItemDef item, boolean free, boolean selected) {
    super(620, 420);
    this.item = item;
    this.free = free;
    this.selected = selected;
  }

  /** The kind of the item: "cards" or "tables" (its folder in the store's atlas). */
  protected abstract String getKind();

  public void setPurchaseListener(PurchaseListener listener) {
    this.listener = listener;
  }

  /** Buys the item for its price; the callback hears how it went. */
  public void purchase(ResultCallback callback) {
    ((DialogHost) parent).showPopup(new ItemPurchaseDialog(new ShopItem(getKind(), item.getCode(), free ? 0 : item.getPrice()), callback));
  }

  public void close(boolean animated) {
    dismiss(animated);
  }

  @Override
  public boolean isDismissible() {
    return false;
  }

  @Override
  protected void buildContent() {
    addBackdrop();
    Image picture = addLogo(assets.getRegion(getKind() + "/" + item.getCode(), "texture/store/store"), getHeight() - 25);

    String price = free ? Strings.get("free") : String.format("%s %d", Strings.get("coins"), item.getPrice());
    ScaledLabel text = new ScaledLabel(price, new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.PRIMARY));
    text.setAlignment(Align.center);
    text.setSize(getWidth() - 60, 50);
    text.setPosition(getWidth() / 2F, picture.getY() - 10, Align.top);
    addChild(text);

    if (!free) {
      ScaledLabel balance = new ScaledLabel(String.format(Strings.get("you-have"), provider.getProfile().getCoins()),
          new Label.LabelStyle(assets.getFont("font/menu/exo-medium-plane"), Palette.TEXT), 0.7F);
      balance.setAlignment(Align.center);
      balance.setSize(getWidth() - 60, 30);
      balance.setPosition(getWidth() / 2F, text.getY() - 5, Align.top);
      addChild(balance);
    }

    LabeledButton buy = button(250, 80, "buy", null, () -> {
      if (listener != null) listener.onConfirm();
    });
    buy.setPosition(getWidth() / 2F - 10, 30, Align.bottomRight);
    addChild(buy);

    LabeledButton cancel = button(250, 80, "cancel", null, () -> {
      if (listener != null) listener.onCancel();
    });
    cancel.setPosition(getWidth() / 2F + 10, 30, Align.bottomLeft);
    addChild(cancel);
  }
}
