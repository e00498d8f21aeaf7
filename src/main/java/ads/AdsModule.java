package ads;

import core.AppContext;
import feature.Feature;
import platform.AdNetwork;

/**
 * Offers the ad service (AppContext.getAds()) over the platform's ad network.
 */
public class AdsModule extends Feature {

  public AdsModule() {
    super("ads");
  }

  @Override
  public void init(AppContext context) {
    context.registerService(new AdService(new AdNetwork(), context.getPreferences()));
  }

  @Override
  public void setup(AppContext context) {
  }
}
