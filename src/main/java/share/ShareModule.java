/*
 * Registers itself as a service during init so other code can reach it, then passes non-empty text
 * to the share sheet it owns for its whole life.
 */
package share;

import core.AppContext;
import feature.Feature;
import platform.ShareSheet;

/**
 * Shares a text (e.g. a game's result) through the platform's share sheet.
 */
public class ShareModule extends Feature {

  private final ShareSheet sheet = new ShareSheet();

  public ShareModule() {
    super("share");
  }

  @Override
  public void init(AppContext context) {
    context.registerService(this);
  }

  @Override
  public void setup(AppContext context) {
  }

  public void share(String text) {
    // Null or empty text throws here and never reaches the sheet.
    if (text == null || text.isEmpty()) throw new IllegalArgumentException("Nothing to share");
    sheet.share(text);
  }

  public ShareSheet getSheet() {
    return sheet;
  }
}
