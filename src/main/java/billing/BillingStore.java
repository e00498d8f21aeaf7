package billing;

import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import core.AppContext;
import events.EventData;
import log.Log2;

/**
 * The platform store's products (coin packs, ad removal, subscriptions) installed in the gdx-pay
 * purchase manager. Only a purchase the store reports as paid counts: coins are handed on in a
 * "purchase_success" event with "product" and "coins", the ad removal is saved as "ads_removed".
 * A refused or failed purchase posts "purchase_failed", a cancelled one "purchase_canceled".
 */
public abstract class BillingStore implements PurchaseObserver {

  protected final AppContext context;
  protected final PurchaseManager purchaseManager;
  private boolean installed;

  protected BillingStore(AppContext context, PurchaseManager purchaseManager) {
    this.context = context;
    this.purchaseManager = purchaseManager;
  }

  public abstract String[] getCoinProductIds();

  protected abstract int getCoinAmount(String id);

  public abstract String getAdsProductId();

  public abstract String[] getSubscriptionIds();

  /** Installs the products in the purchase manager. */
  public void initialize() {
    PurchaseManagerConfig config = new PurchaseManagerConfig();
    for (String id : getCoinProductIds()) {
      config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(id));
    }
    config.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(getAdsProductId()));
    for (String id : getSubscriptionIds()) {
      config.addOffer(new Offer().setType(OfferType.SUBSCRIPTION).setIdentifier(id));
    }
    purchaseManager.install(this, config, true);
  }

  public boolean isInstalled() {
    return installed;
  }

  /** Asks the store to buy the product; the answer comes as an event (see the class). */
  public void purchase(String id) {
    if (!installed) {
      fail(id, new IllegalStateException("The store is not available"));
      return;
    }
    purchaseManager.purchase(id);
  }

  /** Asks the store for the products bought before (the ad removal, subscriptions). */
  public void restore() {
    if (installed) purchaseManager.purchaseRestore();
  }

  @Override
  public void handleInstall() {
    installed = true;
  }

  @Override
  public void handleInstallError(Throwable e) {
    installed = false;
    Log2.warn("The store is not available: %s", e.getMessage());
  }

  @Override
  public void handleRestore(Transaction[] transactions) {
    for (Transaction transaction : transactions) {
      if (transaction.isPurchased() && transaction.getIdentifier().equals(getAdsProductId())) {
        context.getPreferences().putBoolean("ads_removed", true);
      }
    }
  }

  @Override
  public void handleRestoreError(Throwable e) {
    Log2.warn("Restoring purchases failed: %s", e.getMessage());
  }

  @Override
  public void handlePurchase(Transaction transaction) {
    String id = transaction.getIdentifier();
    if (!transaction.isPurchased()) {
      fail(id, new IllegalStateException("Not paid: " + id));
      return;
    }
    if (id.equals(getAdsProductId())) {
      context.getPreferences().putBoolean("ads_removed", true);
    }
    EventData data = new EventData(this);
    data.putString("product", id);
    data.putInt("coins", getCoinAmount(id));
    context.getEventBus().post("purchase_success", data);
  }

  @Override
  public void handlePurchaseError(Throwable e) {
    fail(null, e);
  }

  @Override
  public void handlePurchaseCanceled() {
    context.getEventBus().post("purchase_canceled", new EventData(this));
  }

  private void fail(String id, Throwable e) {
    Log2.warn("Purchase failed: %s", e.getMessage());
    EventData data = new EventData(this);
    if (id != null) data.putString("product", id);
    data.putString("error", String.valueOf(e.getMessage()));
    context.getEventBus().post("purchase_failed", data);
  }
}
