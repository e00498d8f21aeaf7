/*
 * A feature named "layout" that registers ten element handlers with ElementRegistry under string
 * keys such as "text", "table" and "remote-image". init does nothing, so the keys exist only once
 * setup has run. setup creates a fresh handler for each key on every call.
 */
package app.layout;

import app.dialog.BackgroundElement;
import app.ui.FitLabelFactory;
import app.ui.LinkButtonElement;
import app.ui.RemoteImageElement;
import app.ui.UiLabelParser;
import app.ui.UiPrizeParser;
import app.ui.linked.GroupElement;
import app.ui.linked.ScrollElement;
import app.ui.linked.TableElement;

import core.AppContext;
import elements.ElementRegistry;
import feature.Feature;
import vote.VoteElement;

public class LayoutModule extends Feature {

  public LayoutModule() {
    super("layout");
  }

  @Override
  public void init(AppContext ctx) {}

  @Override
  public void setup(AppContext ctx) {
    ElementRegistry.register(ctx, "text", new UiLabelParser());
    ElementRegistry.register(ctx, "vote", new VoteElement());
    ElementRegistry.register(ctx, "prize", new UiPrizeParser());
    ElementRegistry.register(ctx, "group", new GroupElement());
    ElementRegistry.register(ctx, "table", new TableElement());
    ElementRegistry.register(ctx, "scroll", new ScrollElement());
    ElementRegistry.register(ctx, "link-button", new LinkButtonElement());
    ElementRegistry.register(ctx, "remote-image", new RemoteImageElement());
    ElementRegistry.register(ctx, "background", new BackgroundElement());
    ElementRegistry.register(ctx, "auto-scale-label", new FitLabelFactory());
  }
}
