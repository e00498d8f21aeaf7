// Stand-in for the platform's store behind gdx-pay (Google Play, App Store): it installs, knows no
// prices and answers every purchase as not paid. Only a test's own call to grant() delivers a
// purchase.
package platform;

import java.util.Date;

import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

public class UnpaidPurchaseManager implements PurchaseManager {

  private PurchaseObserver observer;
  private PurchaseManagerConfig config;

  @Override
  public String storeName() {
    return "desktop";
  }

  @Override
  public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
    this.observer = observer;
    this.config = config;
    observer.handleInstall();
  }

  @Override
  public boolean installed() {
    return observer != null;
  }

  @Override
  public void dispose() {
    observer = null;
  }

  @Override
  public void purchase(String identifier) {
    if (observer != null) observer.handlePurchaseError(new GdxPayException("Not paid: there is no store on the desktop"));
  }

  @Override
  public void purchaseRestore() {
    if (observer != null) observer.handleRestore(new Transaction[0]);
  }

  @Override
  public Information getInformation(String identifier) {
    return Information.UNAVAILABLE;
  }

  /** For tests only: delivers a paid purchase of the offer, as the store would. */
  public void grant(String identifier) {
    if (observer == null) throw new IllegalStateException("The store is not installed");
    if (config.getOffer(identifier) == null) throw new IllegalArgumentException("No offer " + identifier);
    Transaction transaction = new Transaction();
    transaction.setIdentifier(identifier);
    transaction.setStoreName(storeName());
    transaction.setPurchaseTime(new Date());
    observer.handlePurchase(transaction);
  }
}
