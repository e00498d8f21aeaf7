package core;

import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.utils.Array;

/**
 * The application's services: the platform's store (purchase manager) and the objects the modules
 * offer to the rest of the program, found by their type.
 */
public class Services {

  private final Array<Object> services = new Array<>();
  private PurchaseManager purchaseManager;

  public PurchaseManager getPurchaseManager() {
    return purchaseManager;
  }

  void setPurchaseManager(PurchaseManager purchaseManager) {
    this.purchaseManager = purchaseManager;
  }

  /** Adds a service; a later service of the same class replaces the earlier one. */
  public void register(Object service) {
    for (int i = services.size - 1; i >= 0; i--) {
      if (services.get(i).getClass() == service.getClass()) services.removeIndex(i);
    }
    services.add(service);
  }

  /** The last registered service that is a {@code type}, or null. */
  public <T> T get(Class<T> type) {
    for (int i = services.size - 1; i >= 0; i--) {
      if (type.isInstance(services.get(i))) return type.cast(services.get(i));
    }
    return null;
  }
}
