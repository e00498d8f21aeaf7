/*
 * Feature named "purchase" that, at setup, wraps the platform PurchaseManager in StoreProducts,
 * registers and initializes that store as a service, and disposes the manager when "app_dispose"
 * fires.
 */
package store;

import com.badlogic.gdx.pay.PurchaseManager;

import billing.BillingStore;
import core.AppContext;
import estimation.app.EstimationGame;
import events.EventData;
import events.EventListener;
import feature.Feature;

public class PurchaseModule extends Feature {

  public PurchaseModule() {
    super("purchase");
  }

  @Override
  public void init(AppContext context) {
  }

  @Override
  public void setup(AppContext context) {
    // The cast throws ClassCastException for any context other than EstimationGame.
    AppContext game = (EstimationGame)context;
    final PurchaseManager manager = game.getServices().getPurchaseManager();

    BillingStore store = new StoreProducts(game, manager);
    game.registerService(store);

    store.initialize();
    // The listener captures the final manager reference, so disposal targets the same manager the
    // store was built with.
    context.getEvents().on("app_dispose", new EventListener() {
      @Override
      public void onEvent(EventData data) {
        manager.dispose();
      }
    });
  }

  @Override
  public int getPriority() {
    return 10;
  }
}
