/*
 * Supplies the product identifiers and coin amounts that BillingStore works from: seven coin
 * packs, one ad-removal product and four subscriptions.
 */
package store;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseManager;

import billing.BillingStore;
import core.AppContext;

public class StoreProducts extends BillingStore {

  protected StoreProducts(AppContext context, PurchaseManager purchaseManager) {
    super(context, purchaseManager);
  }

  @Override
  public String[] getCoinProductIds() {
    // iOS uses prefixed ids for packs 5 to 7, and other platforms use coins_5 to coins_7; a new
    // array is built on each call.
    return (Gdx.app.getType().equals(Application.ApplicationType.iOS)) ?
          new String[] {
              "coins_1", "coins_2", "coins_3", "coins_4", "lordalor_coins_5", "lordalor_coins_6",
              "lordalor_coins_7"
          } :
          new String[] {"coins_1", "coins_2", "coins_3", "coins_4", "coins_5", "coins_6", "coins_7"};
  }

  @Override
  public int getCoinAmount(String id) {
    // Both id forms of packs 5 to 7 map to the same amounts; for example, "coins_3" gives 35000
    // and an unknown id gives 0. A null id throws NullPointerException from the switch.
    return switch(id) {
      case "lordalor_coins_5", "coins_5" -> 100000;
      case "lordalor_coins_6", "coins_6" -> 250000;
      case "lordalor_coins_7", "coins_7" -> 500000;
      case "coins_1" -> 10000;
      case "coins_2" -> 22500;
      case "coins_3" -> 35000;
      case "coins_4" -> 50000;
      default -> 0;
    };
  }

  @Override
  public String getAdsProductId() {
    return "remove_ads";
  }

  @Override
  public String[] getSubscriptionIds() {
    return new String[] {"pe_silver_monthly_1", "pe_silver_annual_1", "pe_golden_monthly_1", "pe_golden_annual_1"};
  }
}
