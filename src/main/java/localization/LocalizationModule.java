package localization;

import app.localization.LanguageManager;
import core.AppContext;
import feature.Feature;

/**
 * Applies the saved language to the texts before any screen is built, and offers the language
 * manager (AppContext.getLocaleStore()) that changes it.
 */
public class LocalizationModule extends Feature {

  public LocalizationModule() {
    super("localization");
  }

  @Override
  public void init(AppContext context) {
    context.registerService(new LanguageManager(context));
  }

  @Override
  public void setup(AppContext context) {
  }
}
