package tauntdata;

import store.StoreItemDef;
import views.TauntView;

/** Makes the view of a taunt from its definition (catalog.TauntCatalog.getDefinition). */
public final class TauntFactory {

  private TauntFactory() {
  }

  /** The taunt's view, or null for an unknown taunt. */
  public static TauntView create(StoreItemDef definition) {
    return definition == null ? null : new TauntView(definition);
  }
}
