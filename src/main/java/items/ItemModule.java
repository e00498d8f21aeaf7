package items;

import core.AppContext;
import feature.Feature;

/**
 * The store items the player uses (card design, table): the selected one of each kind is kept
 * under "item_KIND", so the choice survives a restart.
 */
public class ItemModule extends Feature {

  private AppContext context;

  public ItemModule() {
    super("items");
  }

  @Override
  public void init(AppContext context) {
    this.context = context;
    context.registerService(this);
  }

  @Override
  public void setup(AppContext context) {
  }

  /** The selected item of the kind ("card", "table"), or null when none was chosen. */
  public String getSelected(String kind) {
    return context.getPreferences().getString("item_" + kind, null);
  }

  public void select(String kind, String id) {
    context.getPreferences().putString("item_" + kind, id);
  }
}
